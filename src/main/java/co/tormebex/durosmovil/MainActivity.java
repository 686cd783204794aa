/*
 * Main screen of the app. The options menu opens the account, payment-method and fixed-movement
 * screens, or resets the database after a confirmation dialog. Each button handler starts one
 * report or entry activity with an explicit Intent that carries no extras.
 */
package co.tormebex.durosmovil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled menu items return true; any other id returns the superclass result.
		boolean resultado=true;
		Intent i;
		switch (item.getItemId()) {
		case R.id.mCuentas:
			// llamada al activity
			i = new Intent(MainActivity.this, JCuenta.class);
			startActivity(i);
			break;
		case R.id.mMediosPago:
			i = new Intent(MainActivity.this, JMediosPago.class);
			startActivity(i);
			break;			
		case R.id.mMovimientosFijos:
			i = new Intent(MainActivity.this, JMovimientosFijos.class);
			startActivity(i);
			break;
			// Resetear los datos de la Aplicacion
		case R.id.mResetearDatos:
			// The reset runs only from the Si button; No shows a toast and cancelling does
			// nothing.
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setMessage("Eliminar todos los registos de la base de datos?");
			builder1.setCancelable(true);

			builder1.setPositiveButton("Si",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							EliminarRegistros();
						}
					});

			builder1.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Toast.makeText(MainActivity.this, "Registros no eliminados",
									Toast.LENGTH_LONG).show();
						}
					});

			AlertDialog alert11 = builder1.create();
			alert11.show();
			break;
		default:
			resultado = super.onOptionsItemSelected(item);
			break;
		}
		return resultado;
	}
	
	// Movimientos Contables (Asientos Contables, Transaccionales)
	public void btnMovimientosContables (View view) {
		Intent i = new Intent(MainActivity.this, JMovimientosContables.class);
		startActivity(i);
	}
	
	// Asientos Contables (Transaccionales)
	public void btnAsientoContable(View view) {
		Intent i = new Intent(MainActivity.this, JAsientoContable.class);
		startActivity(i);
	}

	// Llamar al activity Estado de Resultados
	public void btnEstadoResultados(View view) {
		Intent i = new Intent(MainActivity.this, JEstadoResultados.class);
		startActivity(i);
	}

	// Eliminar todos los registros
	public void EliminarRegistros() {
		// The data is cleared by calling the helper's own onUpgrade on the writable database with
		// old version 1 and new version 2, so what gets removed is whatever that upgrade does; the
		// toast follows once the call returns.
		Handler_sqlite helper = new Handler_sqlite(this);
		helper.abrir();
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		helper.cerrar();
		Toast.makeText(this, "Registros eliminados", Toast.LENGTH_LONG).show();
	}

	// Mostrar un registro en particular de la tabla
	public void DisplayRecord(Cursor c) {
		// Shows columns 0 to 2 of the cursor's current row as account, value and income-statement
		// text in a short toast; the cursor must already be on a row.
		Toast.makeText(
				this,
				"Cuenta: " + c.getString(0) + "\n" + "Valor: " + c.getString(1)
						+ "\n" + "Estado Resultados: " + c.getString(2),
				Toast.LENGTH_SHORT).show();
	}

	// Mostrar Activos y Pasivos
	public void btnActivosPasivos(View view) {
		Intent i = new Intent(MainActivity.this, JActivosPasivos.class);
		startActivity(i);
	}

	// Mostrar Balance General final
	public void btnBalanceGeneral(View view) {
		Intent i = new Intent(MainActivity.this, JBalanceGeneral.class);
		startActivity(i);
	}

	// Mostrar Reporte de Movimientos
	public void btnReporteMovimientos(View view) {
		Intent i = new Intent(MainActivity.this, JReporteMovimientos.class);
		startActivity(i);
	}
}
