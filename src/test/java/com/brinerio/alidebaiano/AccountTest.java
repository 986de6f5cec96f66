/*
 * Robolectric tests of the account screens, run against sample data that Backend loads before each
 * test. Background work executes inline and click then drains the main looper, so each click
 * finishes its whole AsyncTask, callbacks included, before the assertions run. Outcomes are read
 * from the intents an activity started, from toasts, from the settings file
 * AlideBaianoSettingsFile and from CurrentUser.USER.
 */
package com.brinerio.alidebaiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.brinerio.alidebaiano.dataObjects.User;
import com.brinerio.alidebaiano.settings.CurrentUser;
import com.brinerio.alidebaiano.settings.Encryption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Start, no connection, create an account, sign in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        // Runs doInBackground on the calling thread; onPostExecute is still posted to the main
        // looper, which click drains.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Backend.loadSampleData();
        // Resets the static user so a sign-in from an earlier test cannot carry over.
        CurrentUser.USER = null;
    }

    private static Activity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static String next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls see
        // consecutive launches.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offlineStartOpensNoInternetWhoseButtonTriesTheStartAgain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to StartActivity.
        shadowOf(cm).setActiveNetworkInfo(null);

        Activity start = start();
        assertEquals(NoInternetActivity.class.getName(), next(start));
        // The start screen has to finish itself too, so back does not return to it.
        assertTrue(start.isFinishing());

        Activity noInternet = Robolectric.buildActivity(NoInternetActivity.class).setup().get();
        click(noInternet, R.id.btnTentarNovamente);
        assertEquals(StartActivity.class.getName(), next(noInternet));
    }

    @Test
    public void startWithoutSavedUserShowsButtonsThatOpenLoginAndRegister() {
        Activity start = start();
        assertEquals(View.VISIBLE, start.findViewById(R.id.btnEntrar).getVisibility());

        click(start, R.id.btnEntrar);
        assertEquals(LoginActivity.class.getName(), next(start));
        // The same start screen is clicked twice, and each click is matched to its own popped
        // intent.
        click(start, R.id.btnCriarConta);
        assertEquals(RegisterActivity.class.getName(), next(start));
    }

    @Test
    public void startWithSavedUserOpensLocaleOnlyWhenUsersHoldsIt() throws Exception {
        // Prepared through Backend before start, so StartActivity finds a saved user that exists
        // as u1.
        Backend.signIn();
        Activity start = start();
        assertEquals(LocaleActivity.class.getName(), next(start));
        assertEquals("u1", CurrentUser.USER.getId());
        // Confirms that exactly one activity was launched.
        assertNull(shadowOf(start).getNextStartedActivity());

        // A stored id with no matching Users row must leave the user on the start screen with
        // nothing launched.
        RuntimeEnvironment.getApplication().getSharedPreferences("AlideBaianoSettingsFile", 0)
                .edit().putString("userId", "gone").commit();
        CurrentUser.USER = null;
        // Drops launches recorded by the first start so they are not mistaken for the second
        // one's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity again = start();
        assertEquals(View.VISIBLE, again.findViewById(R.id.btnCriarConta).getVisibility());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void registerInsertsUserWithHashedPasswordAndSignsIn() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.etFirstName, "Ana");
        type(register, R.id.etLastName, "Reis");
        type(register, R.id.etEmailRegister, "ana@example.com");
        type(register, R.id.etSenhaRegister, "segredo");
        click(register, R.id.btnCriarContaRegister);

        User stored = Backend.rows("Users", User.class, "email", "ana@example.com").get(0);
        // The stored auth must equal the hash of the typed password, not the password itself.
        assertEquals(new Encryption().SHA256("segredo"), stored.getAuth());
        // Registration stores the new server id under userId and in CurrentUser, just as a login
        // would.
        assertEquals(stored.getId(), register.getSharedPreferences("AlideBaianoSettingsFile", 0).getString("userId", ""));
        assertEquals(stored.getId(), CurrentUser.USER.getId());
        assertEquals(LocaleActivity.class.getName(), next(register));
    }

    @Test
    public void registerRefusesAnEmptyField() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.etFirstName, "Ana");
        type(register, R.id.etLastName, "Reis");
        // Email is left empty, so criarConta must stop before any insert.
        type(register, R.id.etSenhaRegister, "segredo");
        click(register, R.id.btnCriarContaRegister);

        assertEquals("Preencha todos os campos", ShadowToast.getTextOfLatestToast());
        // Users must still hold only its single sample row.
        assertEquals(1, Backend.client().getTable("Users", User.class).where().execute().get().size());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void loginSignsInWithTheRightPasswordOnly() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etEmailLogin, "maria@example.com");
        type(login, R.id.etSenhaLogin, "errada");
        click(login, R.id.btnEntrarLogin);
        assertEquals("E-mail ou senha incorretos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The form keeps its email between attempts, so only the password is retyped.
        type(login, R.id.etSenhaLogin, "senha123");
        click(login, R.id.btnEntrarLogin);
        assertEquals(LocaleActivity.class.getName(), next(login));
        assertEquals("u1", CurrentUser.USER.getId());
        assertEquals("u1", login.getSharedPreferences("AlideBaianoSettingsFile", 0).getString("userId", ""));
    }
}
