/*
 * Static helpers that act on the app's screens the way a user does and read back what the user
 * would see. porMenu and porBoton each start a new MainActivity from the launcher intent, click an
 * item, and build the screen from the intent that click started. Every helper that clicks ends
 * with esperar, so posted work, toasts and dialogs exist before aviso, dialogo or texto read them.
 * filas reads the database directly so tests can check stored rows.
 */
package co.tormebex.durosmovil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** What a user does and sees on the app's screens, for the tests. */
final class Usuario {

	/** Today as the screens write it. */
	static final String HOY = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

	private Usuario() {
	}

	/** MainActivity started from the manifest's launcher intent. */
	static MainActivity abrirApp() {
		// The assertion fails if the manifest's launcher intent names any class other than
		// MainActivity.
		Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("co.tormebex.durosmovil");
		assertEquals(MainActivity.class.getName(), lanzador.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, lanzador).setup().get();
	}

	/** The screen that the last click on {@code desde} started, opened with its intent. */
	static <T extends Activity> T abierta(Activity desde, Class<T> pantalla) {
		// getNextStartedActivity takes the intent off the queue, so each call reads the next
		// screen that was started.
		Intent iniciado = shadowOf(desde).getNextStartedActivity();
		assertEquals(pantalla.getName(), iniciado.getComponent().getClassName());
		// setup() runs create, start and resume, so the screen's views are filled before the test
		// reads them.
		return Robolectric.buildActivity(pantalla, iniciado).setup().get();
	}

	/**
	 * Opens the screen reached from an options-menu item on a new MainActivity.
	 */
	static <T extends Activity> T porMenu(int item, Class<T> pantalla) {
		MainActivity main = abrirApp();
		shadowOf(main).clickMenuItem(item);
		return abierta(main, pantalla);
	}

	/**
	 * Opens the screen reached from a button on a new MainActivity.
	 */
	static <T extends Activity> T porBoton(int boton, Class<T> pantalla) {
		MainActivity main = abrirApp();
		pulsar(main, boton);
		return abierta(main, pantalla);
	}

	static void pulsar(Activity a, int id) {
		// performClick runs the view's click listener, and esperar then runs whatever it posted.
		a.findViewById(id).performClick();
		esperar();
	}

	/**
	 * Setting the text saves nothing; changes reach the database only when a button is pressed.
	 */
	static void escribir(Activity a, int id, String texto) {
		((EditText) a.findViewById(id)).setText(texto);
	}

	static String texto(Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	/**
	 * Selects the first entry equal to item, and fails the test if the list holds none.
	 */
	static void elegir(Activity a, int id, String item) {
		Spinner spn = a.findViewById(id);
		for (int i = 0; i < spn.getCount(); i++) {
			if (spn.getItemAtPosition(i).equals(item)) {
				spn.setSelection(i);
				return;
			}
		}
		throw new AssertionError(item + " no está en la lista");
	}

	static String elegido(Activity a, int id) {
		// String.valueOf turns a missing selection into "null" instead of throwing.
		return String.valueOf(((Spinner) a.findViewById(id)).getSelectedItem());
	}

	static String dialogo() {
		// Returns null when no alert dialog has been shown.
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Answers the open dialog: true for "Si", false for "No". */
	static void responder(boolean si) {
		// Acts on the latest alert dialog, which must exist; "Si" is the positive button.
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		dlg.getButton(si ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		esperar();
	}

	static String aviso() {
		// Text of the latest toast, or null if no toast has been shown.
		return ShadowToast.getTextOfLatestToast();
	}

	static void esperar() {
		// Runs the tasks queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The rows of a query on the app's database, one "a|b|c" line each. */
	static String filas(String sql) {
		// Opens a new helper on the app's database and closes both the cursor and the helper
		// before returning. Every column is read as a string.
		Handler_sqlite helper = new Handler_sqlite(RuntimeEnvironment.getApplication());
		Cursor c = helper.getReadableDatabase().rawQuery(sql, null);
		StringBuilder sb = new StringBuilder();
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++) {
				// The separator goes before each column except the first, so a row has no leading
				// "|".
				sb.append(i == 0 ? "" : "|").append(c.getString(i));
			}
			sb.append('\n');
		}
		c.close();
		helper.close();
		return sb.toString();
	}
}
