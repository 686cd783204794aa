/*
 * Tests the fixed-movements screen opened from the options menu. A fixed movement has an account,
 * medium, description and amount but no date. The first test inserts two records, walks through
 * them, updates one and deletes the other, comparing the movimientos_fijos table after each
 * change. The second checks that a missing description or amount is refused.
 */
package co.tormebex.durosmovil;

import static co.tormebex.durosmovil.Usuario.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MovimientosFijosTest {

	@Test
	public void movimientosFijosSeInsertanRecorrenActualizanYEliminan() {
		JMovimientosFijos mf = porMenu(R.id.mMovimientosFijos, JMovimientosFijos.class);
		assertEquals("0", texto(mf, R.id.etId));
		guardar(mf, "05-Obligaciones", "03-Banco", "arriendo", "-500");
		assertEquals("Registro insertado", aviso());
		pulsar(mf, R.id.btnMcInsertar);
		guardar(mf, "02-Deudas", "02-Efectivo", "cuota", "-80");
		// The second insert gets id 2.
		assertEquals("2", texto(mf, R.id.etId));

		pulsar(mf, R.id.ibtnInicio);
		assertEquals("arriendo", texto(mf, R.id.etDescripcion));
		assertEquals("05-Obligaciones", elegido(mf, R.id.spnCuenta));
		assertEquals("03-Banco", elegido(mf, R.id.spnMedioPago));
		pulsar(mf, R.id.ibtnSiguiente);
		assertEquals("-80", texto(mf, R.id.etApCosto));
		// Moving to a record also sets both spinners from its stored values.
		assertEquals("02-Efectivo", elegido(mf, R.id.spnMedioPago));

		guardar(mf, "02-Deudas", "04-Ahorro", "cuota banco", "-90");
		assertEquals("Registro actualizado", aviso());
		assertEquals("1|05-Obligaciones|arriendo|-500|03-Banco\n2|02-Deudas|cuota banco|-90|04-Ahorro\n",
				filas("SELECT * FROM movimientos_fijos"));

		pulsar(mf, R.id.ibtnAnterior);
		pulsar(mf, R.id.btnEliminar);
		responder(true);
		assertEquals("Registro eliminado", aviso());
		// After record 1 is deleted, the screen shows record 2.
		assertEquals("2", texto(mf, R.id.etId));
		assertEquals("2\n", filas("SELECT _id FROM movimientos_fijos"));
	}

	@Test
	public void movimientoFijoSinDescripcionOValorSeRechaza() {
		JMovimientosFijos mf = porMenu(R.id.mMovimientosFijos, JMovimientosFijos.class);
		// Only the description and amount can be left empty here, since the screen has no date
		// field.
		guardar(mf, "02-Deudas", "02-Efectivo", "", "-80");
		assertEquals("Es necesario ingresar toda la información para actualizar", aviso());
		guardar(mf, "02-Deudas", "02-Efectivo", "cuota", "");
		assertEquals("Es necesario ingresar toda la información para actualizar", aviso());
		assertEquals("0\n", filas("SELECT count(*) FROM movimientos_fijos"));
	}

	/**
	 * Chooses account and medium, types description and amount, then saves with btnActualizar.
	 */
	private static void guardar(JMovimientosFijos mf, String cuenta, String medio, String desc, String valor) {
		elegir(mf, R.id.spnCuenta, cuenta);
		elegir(mf, R.id.spnMedioPago, medio);
		escribir(mf, R.id.etDescripcion, desc);
		escribir(mf, R.id.etApCosto, valor);
		pulsar(mf, R.id.btnActualizar);
	}
}
