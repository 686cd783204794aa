/*
 * Tests the accounting-movements screen opened from its main-screen button. It covers inserting,
 * navigating, updating, deleting and refusing entries with an empty field. It also covers the
 * question asked when an entry would leave an account below zero, and copying every fixed movement
 * with today's date from a menu item. Finally it covers searching by date through a
 * DatePickerDialog, including after a rotation. Each check goes through the Usuario helpers, so
 * toasts and dialogs are read only after the main looper has run.
 */
package co.tormebex.durosmovil;

import static co.tormebex.durosmovil.Usuario.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MovimientosContablesTest {

	@Test
	public void asientosSeInsertanRecorrenActualizanYEliminan() {
		JMovimientosContables mc = porBoton(R.id.btnMovimientosContables, JMovimientosContables.class);
		assertEquals("0", texto(mc, R.id.etId));
		assertEquals(HOY, texto(mc, R.id.etFecha));
		// The spinner sizes match the five seeded accounts and four seeded media.
		assertEquals(5, ((Spinner) mc.findViewById(R.id.spnCuenta)).getCount());
		assertEquals(4, ((Spinner) mc.findViewById(R.id.spnMedioPago)).getCount());

		pulsar(mc, R.id.btnMcInsertar);
		// After btnMcInsertar, the account spinner shows 01-Comodin and the medium spinner shows
		// 02-Efectivo.
		assertEquals("01-Comodin", elegido(mc, R.id.spnCuenta));
		assertEquals("02-Efectivo", elegido(mc, R.id.spnMedioPago));
		guardar(mc, "04-Regalias", "03-Banco", "sueldo", "2500000", "2026-01-01");
		assertEquals("Registro insertado", aviso());
		pulsar(mc, R.id.btnMcInsertar);
		guardar(mc, "04-Regalias", "04-Ahorro", "bono", "100000", "2026-01-20");
		assertEquals("2", texto(mc, R.id.etId));

		pulsar(mc, R.id.ibtnInicio);
		assertEquals("sueldo", texto(mc, R.id.etDescripcion));
		// Moving to a record also sets both spinners from its stored values.
		assertEquals("03-Banco", elegido(mc, R.id.spnMedioPago));
		pulsar(mc, R.id.ibtnSiguiente);
		assertEquals("2026-01-20", texto(mc, R.id.etFecha));
		guardar(mc, "04-Regalias", "04-Ahorro", "bono anual", "150000", "2026-01-21");
		assertEquals("Registro actualizado", aviso());
		assertEquals("1|04-Regalias|sueldo|2500000|2026-01-01|03-Banco\n2|04-Regalias|bono anual|150000|2026-01-21|04-Ahorro\n",
				filas("SELECT * FROM movimientos"));

		pulsar(mc, R.id.ibtnAnterior);
		pulsar(mc, R.id.btnEliminar);
		responder(true);
		assertEquals("Registro eliminado", aviso());
		assertEquals("bono anual", texto(mc, R.id.etDescripcion));
		assertEquals("2\n", filas("SELECT _id FROM movimientos"));
	}

	@Test
	public void asientoConCampoVacioSeRechaza() {
		JMovimientosContables mc = porBoton(R.id.btnMovimientosContables, JMovimientosContables.class);
		String[][] casos = {{"", "5", "2026-01-10"}, {"bono", "", "2026-01-10"}, {"bono", "5", ""}};
		for (String[] caso : casos) {
			guardar(mc, "04-Regalias", "03-Banco", caso[0], caso[1], caso[2]);
			assertEquals("Es necesario ingresar toda la información para actualizar", aviso());
		}
		assertEquals("0\n", filas("SELECT count(*) FROM movimientos"));
	}

	@Test
	public void asientoQueDejaLaCuentaEnNegativoPreguntaSalvoComodin() {
		JMovimientosContables mc = porBoton(R.id.btnMovimientosContables, JMovimientosContables.class);
		// Gives 04-Regalias a balance of 1000.
		guardar(mc, "04-Regalias", "03-Banco", "sueldo", "1000", "2026-01-01");
		pulsar(mc, R.id.btnMcInsertar);
		guardar(mc, "04-Regalias", "03-Banco", "compra", "-1200", "2026-01-02");
		// 1000 + (-1200) = -200 is below zero, so the screen asks before saving and shows the
		// balance 1000.
		assertEquals("El valor del movimiento supera el Saldo de la Cuenta $ 1000. Desea continuar con la operación?", dialogo());
		responder(false);
		assertEquals("Registro no Insertado... Favor Revisar.", aviso());
		assertEquals("1\n", filas("SELECT count(*) FROM movimientos"));
		// The fields still hold -1200, so saving again asks again, and this time Si stores it.
		pulsar(mc, R.id.btnActualizar);
		responder(true);
		assertEquals("Registro insertado", aviso());
		assertEquals("-200\n", filas("SELECT sum(valor) FROM movimientos"));

		// editing takes the stored value out first: -200 - (-1200) - 900 = 100, no question
		guardar(mc, "04-Regalias", "03-Banco", "compra", "-900", "2026-01-02");
		assertEquals("Registro actualizado", aviso());
		// -200 - (-1200) + (-1100) = -100 is below zero. The balance shown, 1000, leaves out the
		// record being edited.
		guardar(mc, "04-Regalias", "03-Banco", "compra", "-1100", "2026-01-02");
		assertEquals("El valor del movimiento supera el Saldo de la Cuenta $ 1000. Desea continuar con la operación?", dialogo());
		responder(false);
		assertEquals("Registro no Actualizado... Favor Revisar.", aviso());
		// The refused update keeps the stored -900, so the sum stays 100.
		assertEquals("100\n", filas("SELECT sum(valor) FROM movimientos"));

		pulsar(mc, R.id.btnMcInsertar);
		// The same kind of overdraft on 01-Comodin, which has no movements, is stored without a
		// question.
		guardar(mc, "01-Comodin", "03-Banco", "traslado", "-5000", "2026-01-03");
		assertEquals("Registro insertado", aviso());
		assertEquals("3\n", filas("SELECT count(*) FROM movimientos"));
	}

	@Test
	public void insertarFijosCopiaCadaMovimientoFijoConFechaDeHoy() {
		JMovimientosContables mc = porBoton(R.id.btnMovimientosContables, JMovimientosContables.class);
		// mInsertarFijos asks first. With no fixed movements, even a Si answer only reports that
		// there are none.
		shadowOf(mc).clickMenuItem(R.id.mInsertarFijos);
		esperar();
		responder(true);
		assertEquals("No hay configuración de Movimientos Fijos.", aviso());
		assertEquals("0\n", filas("SELECT count(*) FROM movimientos"));

		Handler_sqlite db = new Handler_sqlite(RuntimeEnvironment.getApplication());
		db.insertarRegMovFijo("05-Obligaciones", "arriendo", "-500", "03-Banco");
		db.insertarRegMovFijo("02-Deudas", "cuota", "-80", "02-Efectivo");
		db.cerrar();
		shadowOf(mc).clickMenuItem(R.id.mInsertarFijos);
		esperar();
		// Answering No leaves movimientos empty.
		responder(false);
		assertEquals("Registros no Insertados", aviso());
		assertEquals("0\n", filas("SELECT count(*) FROM movimientos"));
		shadowOf(mc).clickMenuItem(R.id.mInsertarFijos);
		esperar();
		responder(true);
		assertEquals("Registros Fijos Insertados", aviso());
		// Both fixed rows are copied with today's date, and the screen shows the last one copied,
		// "cuota".
		assertEquals("05-Obligaciones|arriendo|-500|" + HOY + "|03-Banco\n02-Deudas|cuota|-80|" + HOY + "|02-Efectivo\n",
				filas("SELECT cuenta, descripcion, valor, fecha, medio_pago FROM movimientos"));
		assertEquals("cuota", texto(mc, R.id.etDescripcion));
	}

	@Test
	public void buscarMuestraElPrimeroDesdeLaFechaOElUltimo() {
		Handler_sqlite db = new Handler_sqlite(RuntimeEnvironment.getApplication());
		db.insertarReg("04-Regalias", "uno", "10", "2026-01-05", "03-Banco");
		db.insertarReg("04-Regalias", "dos", "20", "2026-01-10", "03-Banco");
		db.insertarReg("04-Regalias", "tres", "30", "2026-01-20", "03-Banco");
		db.cerrar();
		JMovimientosContables mc = porBoton(R.id.btnMovimientosContables, JMovimientosContables.class);
		// The month is zero-based, as in DatePicker, so 0 is January. Searching from 2026-01-08
		// shows the first movement on or after that date, "dos" on 2026-01-10.
		buscar(mc, 2026, 0, 8);
		assertEquals("dos", texto(mc, R.id.etDescripcion));
		// A movement on the chosen date itself is included.
		buscar(mc, 2026, 0, 5);
		assertEquals("uno", texto(mc, R.id.etDescripcion));
		// Nothing falls on or after 2026-02-01, so the last movement, "tres", is shown.
		buscar(mc, 2026, 1, 1);
		assertEquals("tres", texto(mc, R.id.etDescripcion));
		assertEquals("2026-01-20", texto(mc, R.id.etFecha));

		// a rotation with the picker open brings it back, and its date reaches the new screen
		ActivityController<JMovimientosContables> giro = Robolectric.buildActivity(JMovimientosContables.class).setup();
		shadowOf(giro.get()).clickMenuItem(R.id.mBuscar);
		// recreate() rebuilds the activity as a rotation does. elegirFecha then works on whichever
		// picker dialog is the latest.
		giro.recreate();
		elegirFecha(2026, 0, 8);
		assertEquals("dos", texto(giro.get(), R.id.etDescripcion));
	}

	/**
	 * Opens the picker from mBuscar, lets the looper show it, then picks the date.
	 */
	private static void buscar(JMovimientosContables mc, int anio, int mes, int dia) {
		shadowOf(mc).clickMenuItem(R.id.mBuscar);
		esperar();
		elegirFecha(anio, mes, dia);
	}

	/** Sets the date in the open date picker and confirms it. */
	private static void elegirFecha(int anio, int mes, int dia) {
		DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dlg.updateDate(anio, mes, dia);
		// The positive button runs the screen's date listener, and esperar lets what it posted
		// run.
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		esperar();
	}

	/**
	 * Fills the two spinners, the description, the amount (held in etApCosto) and the date, then
	 * saves with btnActualizar.
	 */
	private static void guardar(JMovimientosContables mc, String cuenta, String medio, String desc, String valor, String fecha) {
		elegir(mc, R.id.spnCuenta, cuenta);
		elegir(mc, R.id.spnMedioPago, medio);
		escribir(mc, R.id.etDescripcion, desc);
		escribir(mc, R.id.etApCosto, valor);
		escribir(mc, R.id.etFecha, fecha);
		pulsar(mc, R.id.btnActualizar);
	}
}
