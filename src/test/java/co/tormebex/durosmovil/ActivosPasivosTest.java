/*
 * Drives the assets-and-liabilities screen as a user would, opening it from its main-screen
 * button. It checks both the toasts and the activos_pasivos table through the Usuario helpers. The
 * first test inserts two records, walks through them, edits one and deletes the other. The second
 * tries three saves, each leaving one field empty, and expects all of them refused.
 */
package co.tormebex.durosmovil;

import static co.tormebex.durosmovil.Usuario.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivosPasivosTest {

	@Test
	public void activosPasivosSeInsertanRecorrenActualizanYEliminan() {
		JActivosPasivos ap = porBoton(R.id.btnActivosPasivos, JActivosPasivos.class);
		assertEquals("0", texto(ap, R.id.etId));
		assertEquals(HOY, texto(ap, R.id.etFecha));
		// On a fresh screen (id "0") btnActualizar inserts rather than updates. The stored row
		// gets 0 in its third column, which no field here sets.
		guardar(ap, "casa", "90000000", "2026-01-10");
		assertEquals("Registro insertado", aviso());
		pulsar(ap, R.id.btnMcInsertar);
		guardar(ap, "hipoteca", "-40000000", "2026-02-01");
		assertEquals("2", texto(ap, R.id.etId));

		pulsar(ap, R.id.ibtnInicio);
		assertEquals("casa", texto(ap, R.id.etDescripcion));
		// Two steps forward from the first record still end on the second, so Siguiente on the
		// last record stays where it is.
		pulsar(ap, R.id.ibtnSiguiente);
		pulsar(ap, R.id.ibtnSiguiente);
		assertEquals("-40000000", texto(ap, R.id.etApValorComercial));
		guardar(ap, "hipoteca", "-35000000", "2026-03-01");
		assertEquals("Registro actualizado", aviso());
		assertEquals("1|casa|0|90000000|2026-01-10\n2|hipoteca|0|-35000000|2026-03-01\n",
				filas("SELECT * FROM activos_pasivos"));

		pulsar(ap, R.id.ibtnAnterior);
		// After record 1 is deleted, the screen moves to the only one left, id 2.
		pulsar(ap, R.id.btnEliminar);
		responder(true);
		assertEquals("Registro eliminado", aviso());
		assertEquals("hipoteca", texto(ap, R.id.etDescripcion));
		assertEquals("2\n", filas("SELECT _id FROM activos_pasivos"));
	}

	@Test
	public void activoPasivoConCampoVacioSeRechaza() {
		JActivosPasivos ap = porBoton(R.id.btnActivosPasivos, JActivosPasivos.class);
		String[][] casos = {{"", "5", "2026-01-10"}, {"carro", "", "2026-01-10"}, {"carro", "5", ""}};
		for (String[] caso : casos) {
			guardar(ap, caso[0], caso[1], caso[2]);
			assertEquals("Es necesario ingresar toda la información para actualizar", aviso());
		}
		assertEquals("0\n", filas("SELECT count(*) FROM activos_pasivos"));
	}

	/**
	 * Fills description, commercial value and date, then saves with btnActualizar. The first test
	 * sees this both insert and update.
	 */
	private static void guardar(JActivosPasivos ap, String desc, String valor, String fecha) {
		escribir(ap, R.id.etDescripcion, desc);
		escribir(ap, R.id.etApValorComercial, valor);
		escribir(ap, R.id.etFecha, fecha);
		pulsar(ap, R.id.btnActualizar);
	}
}
