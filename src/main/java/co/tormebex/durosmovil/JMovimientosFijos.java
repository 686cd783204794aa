/*
 * Edits the fixed-movement table one row at a time. onCreate fills the account and payment-method
 * spinners from their tables, loads every fixed-movement row into the shared cursor c, and shows
 * its last row. Four image buttons move c and redisplay its row. The public View-taking handlers
 * clear the form for insert, save or delete through Handler_sqlite; save and delete close c and
 * requery it. An id of "0" in etId marks an unsaved row, and the spinners are filled before any
 * DisplayRecord call so it can match their entries by text.
 */
package co.tormebex.durosmovil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class JMovimientosFijos extends Activity {
	/**
	 * Holds all fixed-movement rows and its position is the row on screen; it is opened in
	 * onCreate, replaced after each save or delete, and closed in onDestroy.
	 */
	Cursor c;
	Cursor curCuentas;
	Cursor curMedioPago;
	private Spinner spnCuenta;
	private Spinner spnMedioPago;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_movimientos_fijos);
		this.setTitle("Movimientos Fijos");
		
		addItemsOnspnCuenta();
		addItemsOnspnMedioPago();
		
		Handler_sqlite helper = new Handler_sqlite(this);
		helper.abrir();
		
		c = helper.getAllRecordsMovFijo();
		// The form starts on the last position of the result; with no rows the id becomes "0" so
		// the first save inserts.
		if (c.moveToLast()) {
			// Mostrar ultimo registro
			DisplayRecord(c);
		} else {
			EditText idTxt = findViewById(R.id.etId);
			// no hay registros
			idTxt.setText("0");
		}
		helper.cerrar();
		EditText descripcionTxt = findViewById(R.id.etDescripcion);
		descripcionTxt.requestFocus();
		
		// Ir al Inicio
		ImageButton inicioBtn = findViewById(R.id.ibtnInicio);
		inicioBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (c.moveToFirst()) {
					DisplayRecord(c);
				}
			}
		});
		
		// Ir al Siguiente
		ImageButton siguienteBtn = findViewById(R.id.ibtnSiguiente);
		siguienteBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// isLast is checked first so the cursor is never moved past the end; on the last
				// row the click does nothing.
				if (!c.isLast()) {
					if (c.moveToNext()) {
						DisplayRecord(c);
					}
				}
			}
		});
		
		// Ir al Anterior
		ImageButton anteriorBtn = findViewById(R.id.ibtnAnterior);
		anteriorBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (!c.isFirst()) {
					if (c.moveToPrevious()) {
						DisplayRecord(c);
					}
				}
			}
		});
		
		// Ir al Fin
		ImageButton finBtn = findViewById(R.id.ibtnFin);
		finBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (c.moveToLast()) {
					DisplayRecord(c);
				}
			}
		});		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		c.close();
	}
	
	/**
	 * Reads every name from the "cuenta" column into a list in cursor order, closes the cursor and
	 * helper, then binds the list to spnCuenta; an empty table gives an empty spinner.
	 */
	public void addItemsOnspnCuenta() {
		spnCuenta = findViewById(R.id.spnCuenta);
		List<String> list = new ArrayList<String>();
		
		Handler_sqlite helper = new Handler_sqlite(this);
		helper.abrir();
		curCuentas = helper.getAllCuentas();
		
		int icta = curCuentas.getColumnIndex("cuenta");		
		// On an empty cursor moveToFirst leaves it after the last row, so the loop body never
		// runs.
		curCuentas.moveToFirst();
		while (curCuentas.isAfterLast() == false) {		
			list.add(curCuentas.getString(icta));
			curCuentas.moveToNext();
		}
		curCuentas.close();
		helper.cerrar();
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnCuenta.setAdapter(dataAdapter);
	}
	
	public void addItemsOnspnMedioPago() {
		spnMedioPago = findViewById(R.id.spnMedioPago);
		List<String> list = new ArrayList<String>();
		
		Handler_sqlite helper = new Handler_sqlite(this);
		helper.abrir();
		curMedioPago = helper.getAllMediosPago();
		
		int iMedio = curMedioPago.getColumnIndex("medio_pago");
		curMedioPago.moveToFirst();
		while (curMedioPago.isAfterLast() == false) {		
			list.add(curMedioPago.getString(iMedio));
			curMedioPago.moveToNext();
		}
		curMedioPago.close();
		helper.cerrar();
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnMedioPago.setAdapter(dataAdapter);
	}
	
	/**
	 * Copies the current row of c into the form, reading columns by position: 0 id, 1 account, 2
	 * description, 3 value, 4 payment method. Each spinner is set to the first entry whose text
	 * equals the stored value, and keeps its previous selection when none does; stored "Caja" with
	 * entries [Banco, Caja] selects position 1.
	 */
	public void DisplayRecord(Cursor c) {
		EditText idTxt = findViewById(R.id.etId);
		EditText descripcionTxt = findViewById(R.id.etDescripcion);
		EditText valorTxt = findViewById(R.id.etApCosto);		
		spnCuenta = findViewById(R.id.spnCuenta);	
		spnMedioPago = findViewById(R.id.spnMedioPago);	
		
		for(int i=0; i < spnCuenta.getCount(); i++){
		 if(spnCuenta.getItemAtPosition(i).toString().equals(c.getString(1))){
			 spnCuenta.setSelection(i);
		        break;
		    }
		}	
		
		for(int i=0; i < spnMedioPago.getCount(); i++){
			 if(spnMedioPago.getItemAtPosition(i).toString().equals(c.getString(4))){
				 spnMedioPago.setSelection(i);
			        break;
			    }
			}
	
		idTxt.setText(c.getString(0));
		descripcionTxt.setText(c.getString(2));
		valorTxt.setText(c.getString(3));
	}
	
	// Actualizar
	public void btnActualizar(View view) {
		EditText idTxt = findViewById(R.id.etId);
		EditText descripcionTxt = findViewById(R.id.etDescripcion);
		EditText valorTxt = findViewById(R.id.etApCosto);
		
		// All three text fields must be non-empty; otherwise a toast is shown and nothing is
		// written.
		if (idTxt.length() == 0 || descripcionTxt.length() == 0
				|| valorTxt.length() == 0) {
			Toast.makeText(this,	"Es necesario ingresar toda la información para actualizar", Toast.LENGTH_LONG).show();
			return;
		}

		ActualizarRegistro();
	}

	// Actualizar o agregar registro
	public void ActualizarRegistro() {
		// An id of 0 inserts a new row and any other id updates that row. Afterwards c is
		// requeried and the row at li_row is shown. The id text must parse as an integer, since
		// Integer.parseInt throws on other text.
		EditText idTxt = findViewById(R.id.etId);
		EditText descripcionTxt = findViewById(R.id.etDescripcion);
		EditText valorTxt = findViewById(R.id.etApCosto);

		spnCuenta = findViewById(R.id.spnCuenta);
		spnMedioPago = findViewById(R.id.spnMedioPago);
		
		String ls_cuenta = String.valueOf(spnCuenta.getSelectedItem());
		String ls_medio_pago = String.valueOf(spnMedioPago.getSelectedItem());
		
		int li_row;
		
		int liId = Integer.parseInt(idTxt.getText().toString());
		
		Handler_sqlite helper = new Handler_sqlite(this);
		helper.abrir();
		
		if (liId == 0) { // Insert new Record
			helper.insertarRegMovFijo(ls_cuenta,
					descripcionTxt.getText().toString(),
					valorTxt.getText().toString(),
					ls_medio_pago);
			
			Toast.makeText(this, "Registro insertado", Toast.LENGTH_LONG).show();
			// The old row count is the index just past the old last row: with 3 rows before the
			// insert, position 3 is the fourth row of the requeried cursor.
			li_row = c.getCount();
		} else {
			helper.updateRecordMovFijo(
					Long.valueOf(idTxt.getText().toString()),
					ls_cuenta,
					descripcionTxt.getText().toString(),
					valorTxt.getText().toString(),
					ls_medio_pago);
			
			Toast.makeText(this, "Registro actualizado", Toast.LENGTH_LONG).show();
			// The position is kept so the same index is shown again after the requery.
			li_row = c.getPosition();
		}
		c.close();
		c = helper.getAllRecordsMovFijo();
		
		c.moveToPosition(li_row); 
		DisplayRecord(c);
		helper.cerrar();
	}

	// Eliminar registro
	public void btnEliminar(View view) {
		// Asks for confirmation first: only Si calls EliminarRegistro, No just shows a toast, and
		// cancelling the dialog does nothing.
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setMessage("Eliminar el registo de la base de datos?");
		builder1.setCancelable(true);

		builder1.setPositiveButton("Si",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						EliminarRegistro();
					}
				});

		builder1.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Toast.makeText(JMovimientosFijos.this, "Registro no eliminado",
								Toast.LENGTH_LONG).show();
					}
				});

		AlertDialog alert11 = builder1.create();
		alert11.show();
	}

	// Eliminar un registro
	public void EliminarRegistro() {
		// Deletes the row whose id is in etId, then requeries c and shows the last remaining row,
		// or clears the form into insert mode when no rows are left.
		EditText idTxt = findViewById(R.id.etId);

		Handler_sqlite helper = new Handler_sqlite(this);
		helper.abrir();

		// With an empty id, or id "0" in insert mode, nothing is deleted, but the form is still
		// reloaded from the table below.
		if (idTxt.length() > 0 && !idTxt.getText().toString().equals("0")) {
			helper.deleteRecordMovFijo(Long.valueOf(idTxt.getText().toString()));
			Toast.makeText(this, "Registro eliminado", Toast.LENGTH_LONG).show();
		}
		c.close();
		c = helper.getAllRecordsMovFijo();
		if (c.moveToLast()) {
			DisplayRecord(c);
		} else {
			// no records
			EditText descripcionTxt = findViewById(R.id.etDescripcion);
			EditText valorTxt = findViewById(R.id.etApCosto);
			
			idTxt.setText("0");
			descripcionTxt.setText("");
			valorTxt.setText("");
			descripcionTxt.requestFocus();
		}
		
		helper.cerrar();
	}

	// Insertar nuevo registro
	public void btnMcInsertar(View view) {
		// Clears the form into insert mode: id "0" makes the next save insert, and both spinners
		// return to their first entry.
		EditText idTxt = findViewById(R.id.etId);
		EditText descripcionTxt = findViewById(R.id.etDescripcion);
		EditText valorTxt = findViewById(R.id.etApCosto);
		
		idTxt.setText("0");
		descripcionTxt.setText("");
		valorTxt.setText("");
		spnCuenta = findViewById(R.id.spnCuenta);
		spnCuenta.setSelection(0);
		spnMedioPago = findViewById(R.id.spnMedioPago);
		spnMedioPago.setSelection(0);
		
		descripcionTxt.requestFocus();
	}
}
