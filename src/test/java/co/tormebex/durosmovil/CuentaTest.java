/*
 * Tests the accounts screen, opened from the options menu, over the five seeded accounts
 * 01-Comodin to 05-Obligaciones. Some tests first write rows through Handler_sqlite and close it,
 * so the screen sees them when it opens. Covered are navigation, inserting, refusing duplicate or
 * empty names, and renaming an account together with the movements that use it. Also covered:
 * 01-Comodin cannot be changed, and deletion is allowed only for an account nothing refers to.
 */
package co.tormebex.durosmovil;

import static co.tormebex.durosmovil.Usuario.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CuentaTest {

	@Test
	public void cuentasSeRecorrenEInsertan() {
		JCuenta cta = porMenu(R.id.mCuentas, JCuenta.class);
		// The screen opens on the last account.
		assertEquals("05-Obligaciones", texto(cta, R.id.etCtaCuenta));
		pulsar(cta, R.id.ibtnInicio);
		assertEquals("01-Comodin", texto(cta, R.id.etCtaCuenta));
		// Anterior on the first account stays there. Siguiente on the last does the same, so Fin,
		// Siguiente, Anterior lands on 04-Regalias.
		pulsar(cta, R.id.ibtnAnterior);
		assertEquals("01-Comodin", texto(cta, R.id.etCtaCuenta));
		pulsar(cta, R.id.ibtnSiguiente);
		assertEquals("02-Deudas", texto(cta, R.id.etCtaCuenta));
		pulsar(cta, R.id.ibtnFin);
		pulsar(cta, R.id.ibtnSiguiente);
		pulsar(cta, R.id.ibtnAnterior);
		assertEquals("04-Regalias", texto(cta, R.id.etCtaCuenta));

		// After btnMcInsertar, btnActualizar inserts the typed name as a new account instead of
		// renaming the current one.
		pulsar(cta, R.id.btnMcInsertar);
		escribir(cta, R.id.etCtaCuenta, "06-Ahorros");
		pulsar(cta, R.id.btnActualizar);
		assertEquals("Registro insertado.", aviso());
		assertEquals("06-Ahorros", texto(cta, R.id.etCtaCuenta));
		assertEquals("06-Ahorros\n", filas("SELECT cuenta FROM cuentas WHERE cuenta = '06-Ahorros'"));
	}

	@Test
	public void cuentaRepetidaOVaciaSeRechaza() {
		JCuenta cta = porMenu(R.id.mCuentas, JCuenta.class);
		pulsar(cta, R.id.btnMcInsertar);
		escribir(cta, R.id.etCtaCuenta, "02-Deudas");
		pulsar(cta, R.id.btnActualizar);
		assertEquals("La cuenta ya existe... Favor revisar.", aviso());
		// renaming 05 to the name of 02 is refused the same way
		pulsar(cta, R.id.ibtnFin);
		escribir(cta, R.id.etCtaCuenta, "02-Deudas");
		pulsar(cta, R.id.btnActualizar);
		assertEquals("La cuenta ya existe... Favor revisar.", aviso());
		escribir(cta, R.id.etCtaCuenta, "");
		pulsar(cta, R.id.btnActualizar);
		assertEquals("Es necesario ingresar el Nombre de la Cuenta", aviso());
		// Still the five seeded accounts: no refused insert, rename or empty name changed the
		// table.
		assertEquals("5\n", filas("SELECT count(*) FROM cuentas"));
	}

	@Test
	public void renombrarCuentaRenombraSusMovimientosSalvoComodin() {
		// One movement and one fixed movement use 03-Urgencias, so the rename can be seen in both
		// tables.
		Handler_sqlite db = new Handler_sqlite(RuntimeEnvironment.getApplication());
		db.insertarReg("03-Urgencias", "medico", "-100", "2026-01-05", "02-Efectivo");
		db.insertarRegMovFijo("03-Urgencias", "seguro", "-50", "03-Banco");
		db.cerrar();
		JCuenta cta = porMenu(R.id.mCuentas, JCuenta.class);
		// Inicio and then two Siguiente steps reach the third account, 03-Urgencias.
		pulsar(cta, R.id.ibtnInicio);
		pulsar(cta, R.id.ibtnSiguiente);
		pulsar(cta, R.id.ibtnSiguiente);
		escribir(cta, R.id.etCtaCuenta, "03-Salud");
		pulsar(cta, R.id.btnActualizar);
		assertEquals("Registro actualizado", aviso());
		assertEquals("03-Salud", texto(cta, R.id.etCtaCuenta));
		assertEquals("03-Salud\n", filas("SELECT cuenta FROM movimientos"));
		assertEquals("03-Salud\n", filas("SELECT cuenta FROM movimientos_fijos"));

		// The first account, 01-Comodin, refuses a rename. The sorted list shows that only the 03
		// rename took effect.
		pulsar(cta, R.id.ibtnInicio);
		escribir(cta, R.id.etCtaCuenta, "01-Otra");
		pulsar(cta, R.id.btnActualizar);
		assertEquals("No se permite modificar el registro 01-Comodin.", aviso());
		assertEquals("01-Comodin|02-Deudas|03-Salud|04-Regalias|05-Obligaciones\n",
				filas("SELECT group_concat(cuenta, '|') FROM (SELECT cuenta FROM cuentas ORDER BY cuenta)"));
	}

	@Test
	public void eliminarCuentaSoloSiNadaLaUsa() {
		Handler_sqlite db = new Handler_sqlite(RuntimeEnvironment.getApplication());
		db.insertarReg("04-Regalias", "regalo", "200", "2026-01-05", "02-Efectivo");
		db.insertarRegMovFijo("05-Obligaciones", "arriendo", "-500", "03-Banco");
		db.cerrar();
		// 04-Regalias is used only in movimientos and 05-Obligaciones only in movimientos_fijos.
		// The screen opens on 05.
		JCuenta cta = porMenu(R.id.mCuentas, JCuenta.class);
		pulsar(cta, R.id.btnEliminar);
		responder(true);
		assertEquals("No es posible eliminar el registro, ya que hay registros relacionados en Movimientos Fijos.", aviso());
		// the stored name decides, not an edit left in the field
		escribir(cta, R.id.etCtaCuenta, "05-Otra");
		pulsar(cta, R.id.btnEliminar);
		responder(true);
		assertEquals("No es posible eliminar el registro, ya que hay registros relacionados en Movimientos Fijos.", aviso());
		// Back to 04-Regalias, which is blocked by its movement.
		pulsar(cta, R.id.ibtnAnterior);
		pulsar(cta, R.id.btnEliminar);
		responder(true);
		assertEquals("No es posible eliminar el registro, ya que hay registros relacionados en Asientos Contables.", aviso());
		// 03-Urgencias has nothing pointing at it. A No answer keeps it and a later Si removes it.
		pulsar(cta, R.id.ibtnAnterior);
		pulsar(cta, R.id.btnEliminar);
		responder(false);
		assertEquals("Registro no eliminado", aviso());
		assertEquals("5\n", filas("SELECT count(*) FROM cuentas"));
		pulsar(cta, R.id.btnEliminar);
		responder(true);
		assertEquals("Registro eliminado", aviso());
		assertEquals("0\n", filas("SELECT count(*) FROM cuentas WHERE cuenta = '03-Urgencias'"));
		// After the delete, the screen shows 05-Obligaciones.
		assertEquals("05-Obligaciones", texto(cta, R.id.etCtaCuenta));
	}
}
