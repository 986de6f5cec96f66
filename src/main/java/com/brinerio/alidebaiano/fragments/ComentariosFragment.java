/*
 * Lists a restaurant's comments and lets the user post a new one. onCreateView binds the views,
 * creates the Comentarios table handle, reads restauranteId and loads the list through
 * obterComentarios. The send button calls enviarComentario and then hides the keyboard.
 * enviarComentario builds a Comentario from the text field and the user's saved settings, inserts
 * it off the main thread and then reloads. This makes obterComentarios the only method that
 * redraws the list, and both methods depend on fields set in onCreateView.
 */
package com.brinerio.alidebaiano.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brinerio.alidebaiano.R;
import com.brinerio.alidebaiano.adapters.ComentarioAdapter;
import com.brinerio.alidebaiano.dataObjects.Comentario;
import com.brinerio.alidebaiano.settings.CloudConnection;
import com.brinerio.alidebaiano.settings.FinalStrings;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;
import com.microsoft.windowsazure.mobileservices.table.query.QueryOrder;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class ComentariosFragment extends Fragment {
    private MobileServiceTable<Comentario> mComentarioTable;
    private ArrayList<Comentario> comentarios;
    private String restauranteId;
    private ListView comentariosList;
    /**
     * Created once and reused; each reload clears it and refills it.
     */
    private ComentarioAdapter mAdapter;
    private EditText comentario;
    /**
     * Empty-state view, shown in place of the list when the restaurant has no comments.
     */
    private RelativeLayout semComentarios;
    public ComentariosFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comentarios, container, false);

        Button enviarComentarioBtn = (Button) view.findViewById(R.id.btnEnviarComentario);
        comentario = (EditText) view.findViewById(R.id.etComentario);
        semComentarios = (RelativeLayout) view.findViewById(R.id.semComentarios);
        comentariosList = (ListView) view.findViewById(R.id.comentariosListView);

        mComentarioTable = new CloudConnection(getContext()).mClient.getTable("Comentarios", Comentario.class);
        // Read once here and used by both the insert and the query.
        restauranteId = getArguments().getString("restauranteId");

        mAdapter = new ComentarioAdapter(getContext(), R.layout.list_item_comentario);

        enviarComentarioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // enviarComentario only starts background work, so the keyboard is hidden at once,
                // before the insert finishes.
                enviarComentario();

                // view is the clicked button, and its window token is what hideSoftInputFromWindow
                // needs.
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

            }
        });
        obterComentarios();
        return view;
    }

    void enviarComentario() {
        final Comentario c = new Comentario();
        // The id and the first and last names come from private settings, and each defaults to "".
        // With nothing saved, the comment gets user id "" and the name " ".
        c.setUserId(getContext().getSharedPreferences(FinalStrings.SETTINGS,Context.MODE_PRIVATE)
                .getString(FinalStrings.USER_ID, ""));
        c.setNomeUsuario(getContext().getSharedPreferences(FinalStrings.SETTINGS,Context.MODE_PRIVATE)
                .getString(FinalStrings.USER_FIRST_NAME, "") + " " + getContext().getSharedPreferences(FinalStrings.SETTINGS,Context.MODE_PRIVATE)
                .getString(FinalStrings.USER_LAST_NAME, ""));
        c.setRestauranteId(restauranteId);
        c.setComentario(comentario.getText().toString());

        // Empty text sends nothing and starts no reload. A single space is not empty, so it is
        // sent.
        if(!c.getComentario().equals("")){
            new AsyncTask<Void, Void, Void>(){
                // Set on the background thread and read in onPostExecute, which runs only after
                // doInBackground has returned.
                private boolean enviado;

                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        // Waits for the insert on the background thread, so the reload in
                        // onPostExecute runs after the insert has finished. The reload also
                        // happens when the insert throws, but the field keeps the text then.
                        mComentarioTable.insert(c).get();
                        enviado = true;
                    } catch (InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    obterComentarios();
                    if (enviado) {
                        comentario.setText("");
                    }

                }
            }.execute();
        }

    }

    void obterComentarios() {
        new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Fetches up to 1000 comments for this restaurant, oldest first by createdAt.
                    // If the query throws, comentarios keeps the previous result.
                    comentarios = mComentarioTable.where()
                            .field("restauranteId").eq(restauranteId)
                            .orderBy("createdAt", QueryOrder.Ascending)
                            .top(1000)
                            .execute()
                            .get();
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // comentarios is still null when the first lookup failed: the views are left as
                // they are.
                if (comentarios == null) {
                    return;
                }
                // An empty result hides the list and shows the empty-state view, leaving the
                // adapter as it was.
                if (comentarios.isEmpty()) {
                    comentariosList.setVisibility(View.INVISIBLE);
                    semComentarios.setVisibility(View.VISIBLE);
                } else {
                    comentariosList.setVisibility(View.VISIBLE);
                    semComentarios.setVisibility(View.INVISIBLE);
                    // Clearing before re-adding keeps each reload after a post from duplicating
                    // rows.
                    mAdapter.clear();
                    for(Comentario c : comentarios){
                        mAdapter.add(c);
                    }

                    comentariosList.setAdapter(mAdapter);
                }
            }
        }.execute();

    }

}
