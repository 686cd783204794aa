/*
 * Seeds one row in each of the five tables, then runs the reset item from the main options menu
 * twice: first declined, then accepted. The counts show that declining changes nothing. Accepting
 * empties movements, fixed movements and assets, and leaves only the seeded accounts and media.
 */
package co.tormebex.durosmovil;

import static co.tormebex.durosmovil.Usuario.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResetearDatosTest {

	/**
	 * One row with five counts, in order: movimientos, movimientos_fijos, activos_pasivos, cuentas
	 * and medios_pago.
	 */
	private static final String CONTEO = "SELECT (SELECT count(*) FROM movimientos), (SELECT count(*) FROM movimientos_fijos),"
			+ " (SELECT count(*) FROM activos_pasivos), (SELECT count(*) FROM cuentas), (SELECT count(*) FROM medios_pago)";

	@Test
	public void resetearSiDejaSoloLoSembradoYNoConservaTodo() {
		Handler_sqlite db = new Handler_sqlite(RuntimeEnvironment.getApplication());
		db.insertarReg("02-Deudas", "cuota", "-100", "2026-01-05", "02-Efectivo");
		db.insertarRegMovFijo("02-Deudas", "cuota fija", "-50", "03-Banco");
		db.insertarRegActPas("casa", "0", "1000", "2026-01-05");
		db.insertarCuenta("06-Viajes");
		db.insertarMedioPago("05-Tarjeta");
		db.cerrar();
		MainActivity main = abrirApp();

		shadowOf(main).clickMenuItem(R.id.mResetearDatos);
		esperar();
		assertEquals("Eliminar todos los registos de la base de datos?", dialogo());
		responder(false);
		assertEquals("Registros no eliminados", aviso());
		// Declining keeps every row: one each in the first three tables, plus six accounts and
		// five media (the seeded five and four, plus one each).
		assertEquals("1|1|1|6|5\n", filas(CONTEO));

		shadowOf(main).clickMenuItem(R.id.mResetearDatos);
		esperar();
		responder(true);
		assertEquals("Registros eliminados", aviso());
		// Accepting empties the first three tables and leaves only the five seeded accounts and
		// four seeded media.
		assertEquals("0|0|0|5|4\n", filas(CONTEO));
	}
}
