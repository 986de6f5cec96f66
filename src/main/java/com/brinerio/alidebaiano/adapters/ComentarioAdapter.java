/*
 * ArrayAdapter of Comentario rows that inflates the given layout per row view and fills in the
 * commenter's name and the comment text.
 */
package com.brinerio.alidebaiano.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brinerio.alidebaiano.R;
import com.brinerio.alidebaiano.dataObjects.Comentario;

/**
 * Lists the comments of a restaurant. The layout resource passed in must contain
 * txtNomeComentario and txtComentario.
 */
public class ComentarioAdapter extends ArrayAdapter<Comentario> {

    private int resource;

    /**
     * No list is passed, so the adapter starts empty and rows arrive through add or addAll.
     */
    public ComentarioAdapter(@NonNull Context context, int resource) {
        super(context, resource);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View row = convertView;

        // Reuses a recycled row when one is offered; inflating with attachToRoot false leaves
        // adding the view to the list itself.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }

        Comentario comentario = getItem(position);
        ((TextView) row.findViewById(R.id.txtNomeComentario)).setText(comentario.getNomeUsuario());
        ((TextView) row.findViewById(R.id.txtComentario)).setText(comentario.getComentario());

        return row;
    }
}
