package co.tormebex.durosmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void elLanzadorAbreMainYCadaPantallaDesdeSuBotonOMenu() {
		Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("co.tormebex.durosmovil");
		assertEquals(MainActivity.class.getName(), lanzador.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, lanzador).setup().get();
		RoboMenu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertEquals(4, menu.size());

		int[] botones = {R.id.btnMovimientosContables, R.id.btnEstadoResultados,
				R.id.btnActivosPasivos, R.id.btnBalanceGeneral, R.id.btnReporteMovimientos};
		Class<?>[] porBoton = {JMovimientosContables.class, JEstadoResultados.class,
				JActivosPasivos.class, JBalanceGeneral.class, JReporteMovimientos.class};
		int[] vistaPorBoton = {R.id.etApCosto, R.id.etErTotalMp, R.id.etApValorComercial,
				R.id.etEmail, R.id.btnReporte};
		for (int i = 0; i < botones.length; i++) {
			main.findViewById(botones[i]).performClick();
			abreConSuVista(main, porBoton[i], vistaPorBoton[i]);
		}

		int[] menus = {R.id.mCuentas, R.id.mMediosPago, R.id.mMovimientosFijos};
		Class<?>[] porMenu = {JCuenta.class, JMediosPago.class, JMovimientosFijos.class};
		int[] vistaPorMenu = {R.id.etCtaCuenta, R.id.etMpMedioPago, R.id.etApCosto};
		for (int i = 0; i < menus.length; i++) {
			shadowOf(main).clickMenuItem(menus[i]);
			abreConSuVista(main, porMenu[i], vistaPorMenu[i]);
		}
	}

	private static void abreConSuVista(Activity main, Class<?> pantalla, int vista) {
		Intent iniciado = shadowOf(main).getNextStartedActivity();
		assertEquals(pantalla.getName(), iniciado.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		Activity abierta = Robolectric.buildActivity((Class<Activity>) pantalla, iniciado).setup().get();
		assertNotNull(abierta.findViewById(vista));
	}
}
