/*
 * Checks the manual entry screen. A complete entry is written to movimientos with the medium
 * 02-Efectivo, which the screen has no field for. The form is then emptied and its date reset to
 * today, while any single empty field makes the whole entry refused.
 */
package co.tormebex.durosmovil;

import static co.tormebex.durosmovil.Usuario.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsientoContableTest {

	@Test
	public void asientoManualSeInsertaConEfectivo() {
		JAsientoContable ac = porBoton(R.id.btnAsientoContable, JAsientoContable.class);
		assertEquals(HOY, texto(ac, R.id.etAcFecha));
		escribir(ac, R.id.etAcCuenta, "04-Regalias");
		escribir(ac, R.id.etAcDescripcion, "sueldo");
		escribir(ac, R.id.etAcValor, "2500000");
		escribir(ac, R.id.etAcFecha, "2026-01-01");
		pulsar(ac, R.id.btnInsertar);
		assertEquals("Registro insertado", aviso());
		assertEquals("04-Regalias|sueldo|2500000|2026-01-01|02-Efectivo\n",
				filas("SELECT cuenta, descripcion, valor, fecha, medio_pago FROM movimientos"));
		// Joining the three fields checks in one assertion that all of them were emptied.
		assertEquals("", texto(ac, R.id.etAcCuenta) + texto(ac, R.id.etAcDescripcion) + texto(ac, R.id.etAcValor));
		assertEquals(HOY, texto(ac, R.id.etAcFecha));
	}

	@Test
	public void asientoManualConCampoVacioSeRechaza() {
		JAsientoContable ac = porBoton(R.id.btnAsientoContable, JAsientoContable.class);
		int[] campos = {R.id.etAcCuenta, R.id.etAcDescripcion, R.id.etAcValor, R.id.etAcFecha};
		// Four passes, each leaving a different field empty and setting the others to "1". The
		// final count shows none of them was stored.
		for (int vacio : campos) {
			for (int campo : campos) {
				escribir(ac, campo, campo == vacio ? "" : "1");
			}
			pulsar(ac, R.id.btnInsertar);
			assertEquals("Es necesario ingresar toda la información para insertar", aviso());
		}
		assertEquals("0\n", filas("SELECT count(*) FROM movimientos"));
	}
}
