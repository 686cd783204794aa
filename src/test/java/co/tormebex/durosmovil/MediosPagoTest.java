/*
 * Tests the payment-media screen, opened from the options menu, over the four seeded media
 * 01-Comodin to 04-Ahorro. Rows are written through Handler_sqlite and closed before the screen
 * opens, so the screen reads them. The tests cover navigation, renaming a medium in both movement
 * tables, and inserting. They also cover refusing duplicate, empty or 01-Comodin edits, and
 * deleting only media that nothing uses.
 */
package co.tormebex.durosmovil;

import static co.tormebex.durosmovil.Usuario.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediosPagoTest {

	@Test
	public void mediosDePagoSeRecorrenInsertanYRenombran() {
		Handler_sqlite db = new Handler_sqlite(RuntimeEnvironment.getApplication());
		// One movement and one fixed movement use 03-Banco, so the rename can be checked in both
		// tables.
		db.insertarReg("02-Deudas", "cuota", "-100", "2026-01-05", "03-Banco");
		db.insertarRegMovFijo("02-Deudas", "cuota fija", "-50", "03-Banco");
		db.cerrar();
		JMediosPago mp = porMenu(R.id.mMediosPago, JMediosPago.class);
		// The screen opens on the last medium, and Anterior on the first stays there.
		assertEquals("04-Ahorro", texto(mp, R.id.etMpMedioPago));
		pulsar(mp, R.id.ibtnInicio);
		pulsar(mp, R.id.ibtnAnterior);
		assertEquals("01-Comodin", texto(mp, R.id.etMpMedioPago));
		pulsar(mp, R.id.ibtnSiguiente);
		pulsar(mp, R.id.ibtnSiguiente);
		assertEquals("03-Banco", texto(mp, R.id.etMpMedioPago));
		escribir(mp, R.id.etMpMedioPago, "03-Banco Uno");
		pulsar(mp, R.id.btnActualizar);
		assertEquals("Registro actualizado", aviso());
		assertEquals("03-Banco Uno", texto(mp, R.id.etMpMedioPago));
		// Each table holds one row, so the cross join returns a single line pairing the two
		// renamed values.
		assertEquals("03-Banco Uno|03-Banco Uno\n", filas("SELECT m.medio_pago, f.medio_pago FROM movimientos m, movimientos_fijos f"));

		pulsar(mp, R.id.btnMcInsertar);
		escribir(mp, R.id.etMpMedioPago, "05-Tarjeta");
		pulsar(mp, R.id.btnActualizar);
		assertEquals("Registro insertado.", aviso());
		pulsar(mp, R.id.ibtnFin);
		assertEquals("05-Tarjeta", texto(mp, R.id.etMpMedioPago));
		// The four seeded media plus the new one.
		assertEquals("5\n", filas("SELECT count(*) FROM medios_pago"));
	}

	@Test
	public void medioDePagoRepetidoVacioOComodinSeRechaza() {
		JMediosPago mp = porMenu(R.id.mMediosPago, JMediosPago.class);
		// Inserting an existing name, or renaming 04-Ahorro to one, gives the same refusal.
		pulsar(mp, R.id.btnMcInsertar);
		escribir(mp, R.id.etMpMedioPago, "03-Banco");
		pulsar(mp, R.id.btnActualizar);
		assertEquals("El Medio de Pago ya existe... Favor revisar.", aviso());
		pulsar(mp, R.id.ibtnFin);
		escribir(mp, R.id.etMpMedioPago, "02-Efectivo");
		pulsar(mp, R.id.btnActualizar);
		assertEquals("El Medio de Pago ya existe... Favor revisar.", aviso());
		escribir(mp, R.id.etMpMedioPago, "");
		pulsar(mp, R.id.btnActualizar);
		assertEquals("Es necesario ingresar el Nombre del Medio de Pago", aviso());
		// 01-Comodin cannot be renamed. The sorted list shows that none of the refused edits
		// changed the table.
		pulsar(mp, R.id.ibtnInicio);
		escribir(mp, R.id.etMpMedioPago, "01-Otro");
		pulsar(mp, R.id.btnActualizar);
		assertEquals("No se permite modificar el registro 01-Comodin.", aviso());
		assertEquals("01-Comodin|02-Efectivo|03-Banco|04-Ahorro\n",
				filas("SELECT group_concat(medio_pago, '|') FROM (SELECT medio_pago FROM medios_pago ORDER BY medio_pago)"));
	}

	@Test
	public void eliminarMedioDePagoSoloSiNadaLoUsa() {
		Handler_sqlite db = new Handler_sqlite(RuntimeEnvironment.getApplication());
		// 04-Ahorro is used by a movement and 03-Banco by a fixed movement, while 02-Efectivo is
		// unused. The screen opens on 04-Ahorro.
		db.insertarReg("02-Deudas", "cuota", "-100", "2026-01-05", "04-Ahorro");
		db.insertarRegMovFijo("02-Deudas", "cuota fija", "-50", "03-Banco");
		db.cerrar();
		JMediosPago mp = porMenu(R.id.mMediosPago, JMediosPago.class);
		pulsar(mp, R.id.btnEliminar);
		responder(true);
		assertEquals("No es posible eliminar el registro, ya que hay registros relacionados en Asientos Contables.", aviso());
		// the stored name decides, not an edit left in the field
		escribir(mp, R.id.etMpMedioPago, "04-Otro");
		pulsar(mp, R.id.btnEliminar);
		responder(true);
		assertEquals("No es posible eliminar el registro, ya que hay registros relacionados en Asientos Contables.", aviso());
		// Back to 03-Banco, which is blocked by the fixed movement.
		pulsar(mp, R.id.ibtnAnterior);
		pulsar(mp, R.id.btnEliminar);
		responder(true);
		assertEquals("No es posible eliminar el registro, ya que hay registros relacionados en Movimientos Fijos.", aviso());
		// Back to 02-Efectivo. No keeps it, and a later Si deletes it.
		pulsar(mp, R.id.ibtnAnterior);
		pulsar(mp, R.id.btnEliminar);
		responder(false);
		assertEquals("Registro no eliminado", aviso());
		pulsar(mp, R.id.btnEliminar);
		responder(true);
		assertEquals("Registro eliminado", aviso());
		assertEquals("01-Comodin|03-Banco|04-Ahorro\n",
				filas("SELECT group_concat(medio_pago, '|') FROM (SELECT medio_pago FROM medios_pago ORDER BY medio_pago)"));
		// After the delete, the screen shows 04-Ahorro.
		assertEquals("04-Ahorro", texto(mp, R.id.etMpMedioPago));
	}
}
