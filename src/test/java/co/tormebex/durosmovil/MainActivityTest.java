/*
 * Starts MainActivity from the launcher intent and follows each of six buttons and three
 * options-menu items. For each one it checks that the expected screen is started. That screen is
 * then built from the started intent and must contain a view from its own layout.
 */
package co.tormebex.durosmovil;

import static co.tormebex.durosmovil.Usuario.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@SuppressWarnings("unchecked")
	@Test
	public void elLanzadorAbreMainYCadaPantallaDesdeSuBotonOMenu() {
		MainActivity main = abrirApp();
		RoboMenu menu = new RoboMenu(main);
		// The options menu reports four items; three of them are clicked below.
		assertTrue(main.onCreateOptionsMenu(menu));
		assertEquals(4, menu.size());

		int[] botones = {R.id.btnMovimientosContables, R.id.btnAsientoContable, R.id.btnEstadoResultados,
				R.id.btnActivosPasivos, R.id.btnBalanceGeneral, R.id.btnReporteMovimientos};
		// Parallel arrays: button i opens porBoton[i], whose layout holds vistaPorBoton[i]. The
		// menu arrays below follow the same rule.
		Class<?>[] porBoton = {JMovimientosContables.class, JAsientoContable.class, JEstadoResultados.class,
				JActivosPasivos.class, JBalanceGeneral.class, JReporteMovimientos.class};
		int[] vistaPorBoton = {R.id.etApCosto, R.id.etAcCuenta, R.id.etErTotalMp, R.id.etApValorComercial,
				R.id.etEmail, R.id.btnReporte};
		for (int i = 0; i < botones.length; i++) {
			pulsar(main, botones[i]);
			// The cast is unchecked because the arrays hold Class<?>. abierta also checks the
			// class name of the started intent.
			assertNotNull(abierta(main, (Class<Activity>) porBoton[i]).findViewById(vistaPorBoton[i]));
		}

		int[] menus = {R.id.mCuentas, R.id.mMediosPago, R.id.mMovimientosFijos};
		Class<?>[] porMenu = {JCuenta.class, JMediosPago.class, JMovimientosFijos.class};
		int[] vistaPorMenu = {R.id.etCtaCuenta, R.id.etMpMedioPago, R.id.etApCosto};
		for (int i = 0; i < menus.length; i++) {
			shadowOf(main).clickMenuItem(menus[i]);
			assertNotNull(abierta(main, (Class<Activity>) porMenu[i]).findViewById(vistaPorMenu[i]));
		}
	}
}
