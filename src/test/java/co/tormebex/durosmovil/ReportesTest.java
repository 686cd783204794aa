/*
 * Checks the three report screens against the same seven movements written before each test. The
 * income statement totals movements by account and by payment medium and must report whether the
 * two totals match. The general balance adds assets and liabilities to those totals and can be
 * sent by e-mail. The movements report lists entries filtered by account, start date and
 * description text.
 */
package co.tormebex.durosmovil;

import static co.tormebex.durosmovil.Usuario.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportesTest {

	/**
	 * Account totals: 02-Deudas -300,000, 04-Regalias 2,500,000, and 0 for 01-Comodin and
	 * 03-Urgencias. Medium totals: 03-Banco 2,100,000, 04-Ahorro 100,000, and 0 for 02-Efectivo.
	 * Both grand totals are 2,200,000.
	 */
	@Before
	public void asientos() {
		Handler_sqlite db = new Handler_sqlite(RuntimeEnvironment.getApplication());
		db.insertarReg("04-Regalias", "sueldo", "2500000", "2026-01-01", "03-Banco");
		db.insertarReg("02-Deudas", "cuota", "-300000", "2026-01-05", "03-Banco");
		db.insertarReg("03-Urgencias", "medico", "-50000", "2026-01-10", "02-Efectivo");
		db.insertarReg("03-Urgencias", "reintegro", "50000", "2026-01-12", "02-Efectivo");
		db.insertarReg("01-Comodin", "traslado", "-100000", "2026-01-15", "03-Banco");
		db.insertarReg("01-Comodin", "traslado", "100000", "2026-01-16", "04-Ahorro");
		db.insertarReg("02-Deudas", "ajuste", "0", "2026-01-20", "02-Efectivo");
		db.cerrar();
	}

	@Test
	public void estadoDeResultadosRecorreCuentasYMediosYConcilia() {
		JEstadoResultados er = porBoton(R.id.btnEstadoResultados, JEstadoResultados.class);
		// The two grand totals match, so opening the screen reports them as reconciled.
		assertEquals("Los valores Totales, se encuentran Conciliados.", aviso());
		// Each line holds a name, its total and the grand total, with commas as thousands
		// separators. 01-Comodin, whose total is 0, is not the first account shown.
		assertEquals("02-Deudas -300,000 2,200,000", cuenta(er));
		assertEquals("03-Banco 2,100,000 2,200,000", medio(er));
		pulsar(er, R.id.btnErSiguiente);
		pulsar(er, R.id.btnErSiguiente);
		assertEquals("04-Regalias 2,500,000 2,200,000", cuenta(er));
		pulsar(er, R.id.btnErInicio);
		assertEquals("02-Deudas -300,000 2,200,000", cuenta(er));
		// 03-Banco is the first medium shown, so the second AnteriorMp stays on it.
		pulsar(er, R.id.btnErFinMp);
		assertEquals("04-Ahorro 100,000 2,200,000", medio(er));
		pulsar(er, R.id.btnErAnteriorMp);
		pulsar(er, R.id.btnErAnteriorMp);
		assertEquals("03-Banco 2,100,000 2,200,000", medio(er));
		// The account and medium lists move independently, and each Inicio button returns only its
		// own list to the first entry.
		pulsar(er, R.id.btnErFin);
		pulsar(er, R.id.btnErAnterior);
		pulsar(er, R.id.btnErSiguienteMp);
		pulsar(er, R.id.btnErInicioMp);
		assertEquals("02-Deudas -300,000 2,200,000", cuenta(er));
		assertEquals("03-Banco 2,100,000 2,200,000", medio(er));

		Handler_sqlite db = new Handler_sqlite(RuntimeEnvironment.getApplication());
		// This entry is paid with 01-Comodin, which lowers the 02-Deudas total to 2,199,000.
		// Reopening the screen then reports the totals as not reconciled.
		db.insertarReg("02-Deudas", "sin medio", "-1000", "2026-01-21", "01-Comodin");
		db.cerrar();
		porBoton(R.id.btnEstadoResultados, JEstadoResultados.class);
		assertEquals("Revisar los Asientos Contables... Los valores Totales no se encuentran Conciliados.", aviso());
	}

	@Test
	public void balanceGeneralSeArmaYSeEnviaPorEmail() {
		Handler_sqlite db = new Handler_sqlite(RuntimeEnvironment.getApplication());
		// "carro vendido" has value 0 and does not appear in the report.
		db.insertarRegActPas("hipoteca", "0", "-40000000", "2026-01-01");
		db.insertarRegActPas("casa", "0", "90000000", "2026-01-01");
		db.insertarRegActPas("carro vendido", "0", "0", "2026-01-01");
		db.cerrar();
		JBalanceGeneral bg = porBoton(R.id.btnBalanceGeneral, JBalanceGeneral.class);
		// The report uses dots as thousands separators and right-aligned values. Positive items
		// are assets, with Dinero being the 2,200,000 total, and negative items are liabilities.
		// PATRIMONIO is 92,200,000 + (-40,000,000) = 52,200,000.
		String reporte = "ESTADO DE RESULTADOS \n"
				+ "     -300.000 -> 02-Deudas\n"
				+ "    2.500.000 -> 04-Regalias\n"
				+ "___________________ \n"
				+ "    2.200.000 -> Total E.R. \n \n"
				+ "MEDIOS DE PAGO \n"
				+ "    2.100.000 -> 03-Banco\n"
				+ "      100.000 -> 04-Ahorro\n"
				+ "___________________ \n"
				+ "    2.200.000 -> Total M.P. \n \n"
				+ "ACTIVOS \n"
				+ "   90.000.000 -> casa\n"
				+ "    2.200.000 -> Dinero\n"
				+ "___________________ \n"
				+ "   92.200.000 -> Total Activos \n \n"
				+ "PASIVOS \n"
				+ "  -40.000.000 -> hipoteca\n"
				+ "___________________ \n"
				+ "  -40.000.000 -> Total Pasivos \n \n"
				+ "______________________________ \n"
				+ "   52.200.000 -> PATRIMONIO(Act-Pas) \n";
		assertEquals(reporte, texto(bg, R.id.etBalanceGeneral));

		escribir(bg, R.id.etEmail, "contador@example.com");
		pulsar(bg, R.id.btnEmail);
		// The e-mail button starts an ACTION_SEND intent carrying the typed address, a subject
		// with today's date, and the report as its body.
		Intent email = shadowOf(bg).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] {"contador@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Balance General y Estado de Resultados - "
				+ HOY,
				email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(reporte, email.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void reporteDeMovimientosFiltraPorCuentaFechaYDescripcion() {
		JReporteMovimientos rm = porBoton(R.id.btnReporteMovimientos, JReporteMovimientos.class);
		String cabecera = " FECHA -> VALOR -> DESCRIPCIÓN \n___________________________________ \n";
		// With 01-Comodin chosen, movements of every account from 2026-01-05 onward are listed by
		// date. sueldo on 2026-01-01 is earlier, and the 0-valued ajuste on 2026-01-20 does not
		// appear.
		elegir(rm, R.id.spnCuenta, "01-Comodin");
		escribir(rm, R.id.etFecha, "2026-01-05");
		pulsar(rm, R.id.btnReporte);
		assertEquals(cabecera
				+ "2026-01-05 -> -300.000 -> cuota\n"
				+ "2026-01-10 -> -50.000 -> medico\n"
				+ "2026-01-12 -> 50.000 -> reintegro\n"
				+ "2026-01-15 -> -100.000 -> traslado\n"
				+ "2026-01-16 -> 100.000 -> traslado\n"
				+ "******** FIN ******** \n", texto(rm, R.id.etBalanceGeneral));

		// 03-Urgencias from 2026-01-01 with description "edi" leaves only medico, which contains
		// that text.
		elegir(rm, R.id.spnCuenta, "03-Urgencias");
		escribir(rm, R.id.etFecha, "2026-01-01");
		escribir(rm, R.id.etDescripcion, "edi");
		pulsar(rm, R.id.btnReporte);
		assertEquals(cabecera + "2026-01-10 -> -50.000 -> medico\n******** FIN ******** \n",
				texto(rm, R.id.etBalanceGeneral));
	}

	/**
	 * Joins the account name, its value and the income-statement total so that one assertion
	 * checks the whole account line.
	 */
	private static String cuenta(JEstadoResultados er) {
		return texto(er, R.id.etErCuenta) + " " + texto(er, R.id.etErValor) + " " + texto(er, R.id.etErEstadoResultados);
	}

	/**
	 * The same for the medium line: name, medium value and medium total.
	 */
	private static String medio(JEstadoResultados er) {
		return texto(er, R.id.etErMedioPago) + " " + texto(er, R.id.etErValorMp) + " " + texto(er, R.id.etErTotalMp);
	}
}
