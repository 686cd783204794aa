/*
 * Shows, edits and navigates accounting movements stored through Handler_sqlite, one record at a
 * time. The field cursor c holds all records and is the shared browsing position: onCreate loads
 * it and shows its last row, the four image buttons move it, and insert, update, delete and
 * fixed-movement insertion close it, reload it and call DisplayRecord. Both spinners are filled
 * from the account and payment-method tables before any record is shown, because DisplayRecord
 * selects items by matching their text. An id of "0" in the id field marks insert mode, and
 * btnActualizar checks the account balance before saving, asking for confirmation when it would go
 * below zero. A date-picker fragment jumps c to the first row whose date sorts on or after the
 * chosen one.
 */
package co.tormebex.durosmovil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class JMovimientosContables extends Activity {
	
	private Spinner spnCuenta;
	private Spinner spnMedioPago;
	/**
	 * Cursor over all records; stays open for the activity's life and is closed in onDestroy.
	 * Every reload closes the old cursor before assigning a new one.
	 */
	Cursor c;
	/**
	 * Only used inside addItemsOnspnCuenta, where it is read and closed at once.
	 */
	Cursor curCuentas;
	/**
	 * Only used inside addItemsOnspnMedioPago, where it is read and closed at once.
	 */
	Cursor curMedioPago;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_movimientos_contables);
		setTitle("Asientos Contables");
		// Spinners are filled first so that DisplayRecord below can find the stored account and
		// payment method among their items.
		addItemsOnspnCuenta();
		addItemsOnspnMedioPago();
		
		Handler_sqlite helper = new Handler_sqlite(this);
		helper.abrir();	
		c = helper.getAllRecords();
        
		// moveToLast returns false only when there are no records; the form then starts in insert
		// mode with id "0" and today's date.
		if (c.moveToLast()) {
			DisplayRecord(c);
		}
		else {
			EditText idTxt = findViewById(R.id.etId);
			idTxt.setText("0");
			getDatePhone();		
		}
		helper.cerrar();
		EditText descripcionTxt = findViewById(R.id.etDescripcion);
		descripcionTxt.requestFocus();
		
		/**CODIGO PARA IR AL INICIO DEL HISTORIAL**/
		ImageButton inicioBtn = findViewById(R.id.ibtnInicio);
        inicioBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        // With no records moveToFirst is false and the screen is left as it is.
		        if (c.moveToFirst()) {
					DisplayRecord(c);
				}
			}
		});
        
        /**CODIGO PARA IR A LA SIGUIENTE FILA DEL HISTORIAL**/
        ImageButton siguienteBtn = findViewById(R.id.ibtnSiguiente);
        siguienteBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        // The isLast guard keeps the cursor from stepping past the last row, where its
		        // columns could not be read.
		        if (!c.isLast()) {
					if (c.moveToNext()) {
						DisplayRecord(c);
					}
				}
			}
		});
        
        /**CODIGO PARA IR A LA FILA ANTERIOR DEL HISTORIAL**/
        ImageButton anteriorBtn = findViewById(R.id.ibtnAnterior);
        anteriorBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        // The isFirst guard keeps the cursor from stepping before the first row.
		        if (!c.isFirst()) {
					if (c.moveToPrevious()) {
						DisplayRecord(c);
					}
				}
			}
		});
        
        /**CODIGO PARA IR AL FINAL DEL HISTORIAL**/
        ImageButton finBtn = findViewById(R.id.ibtnFin);
        finBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        // Returns the view to the newest position, the same row onCreate shows first.
		        if (c.moveToLast()) {
					DisplayRecord(c);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the shared cursor; dialogs and buttons all read it, so it must not be closed
		// earlier without being reloaded.
		c.close();
	}
	
	/**CODIGO PARA LLAMAR MENU DE OPCIONES**/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.m_movimientos_contables, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	/**CODIGO PARA MANEJAR ACCIONES DE BOTON DE MENU MOVIMIENTO CONTABLE**/
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Inserting fixed movements goes through a confirmation dialog first.
            case R.id.mInsertarFijos:
                validarInsertarMovFijo();
                return true;
            case R.id.mBuscar:
            	// The picker's chosen date is handed back to buscarMovimientoContable through the
            	// hosting activity.
            	DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "datePicker");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
	
	/**CODIGO PARA PREGUNTA PREVIA A LA INSERCION DE MOVIMIENTOS FIJOS**/
	public void validarInsertarMovFijo() {
	    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
	    builder1.setMessage("Insertar los registros de Movimientos Fijos?");
	    builder1.setCancelable(true);
	    // Only the "Si" answer inserts; cancelling or "No" leaves the data unchanged.
	    builder1.setPositiveButton("Si",
	        new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            	insertarMovFijo();
	            }
	        });
	    builder1.setNegativeButton("No",
	        new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            			            	
	            	Toast.makeText(JMovimientosContables.this, "Registros no Insertados",
	    		               Toast.LENGTH_LONG).show();
	            }
	        });
	    AlertDialog alert11 = builder1.create();
	    alert11.show();
	}
	
	/**CODIGO PARA INSERTAR LOS MOVIMIENTOS FIJOS**/
	public void insertarMovFijo() {
		EditText fechaTxt = findViewById(R.id.etFecha);
		Handler_sqlite helper = new Handler_sqlite(this);
		helper.abrir();	
		// Fixed-movement columns 1 to 4 are passed as account, description, value and payment
		// method, matching the argument order insertarReg receives in ActualizarRegistro.
		Cursor curMovFijo = helper.getAllRecordsMovFijo();
		 // moveToLast serves as the non-empty test; with no fixed configuration nothing is
		 // inserted and only a message is shown.
		 if (curMovFijo.moveToLast()) {
			 // Sets the date field to today, so every fixed movement is inserted with today's
			 // date, replacing whatever date was on screen.
			 getDatePhone();
			 curMovFijo.moveToFirst();
			 while (!curMovFijo.isAfterLast()) {				 
				helper.insertarReg(curMovFijo.getString(1), 
												curMovFijo.getString(2), 
												curMovFijo.getString(3), 
												fechaTxt.getText().toString(), 
												curMovFijo.getString(4));
				
				curMovFijo.moveToNext();
			  }
			 	Toast.makeText(JMovimientosContables.this, "Registros Fijos Insertados",
			               Toast.LENGTH_LONG).show();
				// Reloads the shared cursor so the new rows are included, then shows the last row.
				c.close();
				c = helper.getAllRecords();
				c.moveToLast();
			 	DisplayRecord(c);				 
		 }
		 else {
			 	Toast.makeText(JMovimientosContables.this, "No hay configuración de Movimientos Fijos.",
			               Toast.LENGTH_LONG).show();
		 }
		 curMovFijo.close();
		 helper.cerrar();
	}	
	
	/**CODIGO PARA BUSCAR MOVIMIENTOS CONTABLES**/
	public void buscarMovimientoContable(String ls_fecha) {
		// Walks c from the start and stops at the first row whose date equals or sorts after
		// ls_fecha, falling back to the last row. The yyyy-MM-dd text compares in calendar order
		// because every part has fixed width. With rows dated A < B < C, a date between A and B
		// shows B's row, and a date after C shows C's row. An empty cursor shows nothing.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			String fecha = c.getString(4);
			if (fecha.equals(ls_fecha)) {
				DisplayRecord(c);
				break;
			}
			else {
				if (fecha.compareTo(ls_fecha) > 0) {
					DisplayRecord(c);
					break;
				}
				else {
					// Without this fallback a date later than every row would leave the screen
					// unchanged and the cursor after the last row.
					if (c.isLast()) {
						DisplayRecord(c);
						break;
					}
				}
			}
			c.moveToNext();
		}
	}
	
	
	/**AGREGAR VALORES AL SPINNER DE CUENTAS**/
	public void addItemsOnspnCuenta() {
		spnCuenta = findViewById(R.id.spnCuenta);  
		List<String> list = new ArrayList<String>();
		Handler_sqlite helper = new Handler_sqlite(this);
		helper.abrir();
	    curCuentas = helper.getAllCuentas();
	    // The column is looked up by name, and list order follows cursor order, so spinner
	    // positions match the table's row order.
	    int icta = curCuentas.getColumnIndex("cuenta");
	    curCuentas.moveToFirst();
	    while (!curCuentas.isAfterLast()) {
	    	list.add(curCuentas.getString(icta));
	    	curCuentas.moveToNext();
	    }
	    curCuentas.close();
	    helper.cerrar();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnCuenta.setAdapter(dataAdapter);
	}
	
	/**AGREGAR VALORES AL SPINNER DE MEDIOPAGO**/
	public void addItemsOnspnMedioPago() {
		spnMedioPago = findViewById(R.id.spnMedioPago);  
		List<String> list = new ArrayList<String>();
		Handler_sqlite helper = new Handler_sqlite(this);
		helper.abrir();
	    curMedioPago = helper.getAllMediosPago();
	    // Same pattern as the account spinner, using the medio_pago column.
	    int iMedio = curMedioPago.getColumnIndex("medio_pago");
	    curMedioPago.moveToFirst();
	    while (!curMedioPago.isAfterLast()) {
	    	list.add(curMedioPago.getString(iMedio));
	    	curMedioPago.moveToNext();
	    }
	    curMedioPago.close();
	    helper.cerrar();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnMedioPago.setAdapter(dataAdapter);
	}
	
	/**CODIGO PARA ACTUALIZAR PANTALLA DE TEXTO**/
	public void DisplayRecord(Cursor c) {
		EditText idTxt = findViewById(R.id.etId);
		EditText descripcionTxt = findViewById(R.id.etDescripcion);
		EditText valorTxt = findViewById(R.id.etApCosto);
		EditText fechaTxt = findViewById(R.id.etFecha);
		spnCuenta = findViewById(R.id.spnCuenta);
		spnMedioPago = findViewById(R.id.spnMedioPago);
		
		// Linear search by text; when no item matches, the spinner keeps its previous selection.
		for(int i=0;i<spnCuenta.getCount();i++){
		    if (spnCuenta.getItemAtPosition(i).toString().equals(c.getString(1))){
		    	spnCuenta.setSelection(i);
		    	break;
		    }
		}
		
		for(int i=0;i<spnMedioPago.getCount();i++){
		    if (spnMedioPago.getItemAtPosition(i).toString().equals(c.getString(5))){
		    	spnMedioPago.setSelection(i);
		    	break;
		    }
		}

		idTxt.setText(c.getString(0));
		descripcionTxt.setText(c.getString(2));
		valorTxt.setText(c.getString(3));
		fechaTxt.setText(c.getString(4));
	}

	/**CODIGO PARA ACTUALIZAR REGISTROS EN LA TABLA**/
	public void btnActualizar(View v) {
		EditText idTxt = findViewById(R.id.etId);
		EditText descripcionTxt = findViewById(R.id.etDescripcion);
		EditText valorTxt = findViewById(R.id.etApCosto);
		EditText fechaTxt = findViewById(R.id.etFecha);
		spnCuenta = findViewById(R.id.spnCuenta);
		spnMedioPago = findViewById(R.id.spnMedioPago);
		String ls_cuenta = String.valueOf(spnCuenta.getSelectedItem());
		
		// All four fields are required; the id field holds "0" for a new record or the id of the
		// shown one.
		if (idTxt.length() == 0 || descripcionTxt.length() == 0 || valorTxt.length() == 0 || fechaTxt.length() == 0) {
			Toast.makeText(this, "Es necesario ingresar toda la información para actualizar", Toast.LENGTH_LONG).show();
			return;
		}
		else {
			String cuenta = "";
			String valor = "";
			// A balance of "0" is used when the selected account does not appear in the results;
			// when it appears more than once, the last match wins.
			String saldo_cuenta = "0";
			// Both the balance and the entered value are parsed as int, so they must be whole
			// numbers in text form.
			final int liId = Integer.parseInt(idTxt.getText().toString());
			boolean i_validar_saldo = true;
			
			Handler_sqlite helper = new Handler_sqlite(this);
			helper.abrir();
			Cursor curEstadoResultados = helper.getEstadoResultados();
			curEstadoResultados.moveToFirst();
			while (!curEstadoResultados.isAfterLast()) {	
				cuenta = curEstadoResultados.getString(0);
				valor = curEstadoResultados.getString(1);
				if (cuenta.equals(ls_cuenta)) saldo_cuenta = valor;
				curEstadoResultados.moveToNext();
			}
			curEstadoResultados.close();
			// The "01-Comodin" account is exempt from the balance check.
			if (ls_cuenta.equals("01-Comodin")) i_validar_saldo = false;
			if (liId == 0) {
				// New record: a negative value lowers the balance. With balance 100 and value -150
				// the result is -50, so the user is asked before ActualizarRegistro runs; with
				// value -80 it saves at once.
				if ((Integer.parseInt(saldo_cuenta) + Integer.parseInt(valorTxt.getText().toString())) < 0 && i_validar_saldo) {
					 AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
					    builder1.setMessage("El valor del movimiento supera el Saldo de la Cuenta $ " + saldo_cuenta + ". Desea continuar con la operación?");
					    builder1.setCancelable(true);
					    builder1.setPositiveButton("Si",
					        new DialogInterface.OnClickListener() {
					            public void onClick(DialogInterface dialog, int id) {
					            	ActualizarRegistro();
					            }
					        });
					    builder1.setNegativeButton("No",
					        new DialogInterface.OnClickListener() {
					            public void onClick(DialogInterface dialog, int id) {            	
					            	Toast.makeText(JMovimientosContables.this, "Registro no Insertado... Favor Revisar.",
					    		               Toast.LENGTH_LONG).show();
					            }
					        });
					    AlertDialog alert11 = builder1.create();
					    alert11.show();
				}
				else {
					ActualizarRegistro();
				}
			}
			else {
				// An edit expects the id to exist. The stored value (column 3) counts only while the
				// account (column 1) is unchanged; a movement moved to another account was never in its
				// balance.
				Cursor curMovimiento = helper.getMovimiento(liId);
				curMovimiento.moveToFirst();
				// Reads column 1 for the account and column 3 for the stored value of the record
				// being edited.
				valor = curMovimiento.getString(1).equals(ls_cuenta) ? curMovimiento.getString(3) : "0";
				curMovimiento.close();
				// Edit: the old value is taken out before the new one is added. With balance 100,
				// stored -30 on the same account and new value -120: 100 + 30 - 120 = 10, so it
				// saves without asking.
				if ((Integer.parseInt(saldo_cuenta) -Integer.parseInt(valor) + Integer.parseInt(valorTxt.getText().toString())) < 0 && i_validar_saldo) {
					 AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
					    // The message shows the balance without the old value, 130 in the example
					    // above.
					    builder1.setMessage("El valor del movimiento supera el Saldo de la Cuenta $ "
					    					+ (Integer.parseInt(saldo_cuenta) -Integer.parseInt(valor)) 
					    					+ ". Desea continuar con la operación?");
					    builder1.setCancelable(true);
					    builder1.setPositiveButton("Si",
					        new DialogInterface.OnClickListener() {
					            public void onClick(DialogInterface dialog, int id) {
					            	ActualizarRegistro();
					            }
					        });
					    builder1.setNegativeButton("No",
					        new DialogInterface.OnClickListener() {
					            public void onClick(DialogInterface dialog, int id) {
					            	Toast.makeText(JMovimientosContables.this, "Registro no Actualizado... Favor Revisar.",
					    		               Toast.LENGTH_LONG).show();
					            }
					        });
					    AlertDialog alert11 = builder1.create();
					    alert11.show();
				}
				else {
					ActualizarRegistro();
				}
			}
			// ActualizarRegistro opens its own helper, so a later "Si" from the dialog does not
			// depend on this one staying open.
			helper.cerrar();		
		}
	}
		
	/**EJECUTAR ORDEN DE ACTUALIZAR REGISTRO**/
	public void ActualizarRegistro() {
		EditText idTxt = findViewById(R.id.etId);
		EditText descripcionTxt = findViewById(R.id.etDescripcion);
		EditText valorTxt = findViewById(R.id.etApCosto);
		EditText fechaTxt = findViewById(R.id.etFecha);
		spnCuenta = findViewById(R.id.spnCuenta);
		spnMedioPago = findViewById(R.id.spnMedioPago);
		String ls_cuenta = String.valueOf(spnCuenta.getSelectedItem());
		String ls_medio_pago = String.valueOf(spnMedioPago.getSelectedItem());		
		int liId = Integer.parseInt(idTxt.getText().toString());	
		Handler_sqlite helper = new Handler_sqlite(this);
		helper.abrir();
				
		// Row to show after the reload. For an insert, the old count is the index of the last row
		// of the reloaded cursor, which holds one more row; for an edit, the current position is
		// kept.
		int li_row;
		if (liId == 0) {
			// Column order passed is account, description, value, date, payment method.
			helper.insertarReg(ls_cuenta, descripcionTxt.getText().toString(), valorTxt.getText().toString(), fechaTxt.getText().toString(), ls_medio_pago);
			Toast.makeText(this, "Registro insertado", Toast.LENGTH_LONG).show();
			li_row = c.getCount();
		}
		else {
		
			helper.updateRecord(Long.valueOf(idTxt.getText().toString()), ls_cuenta, 
						descripcionTxt.getText().toString(), valorTxt.getText().toString(),
						fechaTxt.getText().toString(), ls_medio_pago);
			Toast.makeText(this, "Registro actualizado", Toast.LENGTH_LONG).show();
			li_row = c.getPosition();
		}
		
		// The old cursor has to be replaced so that navigation sees the inserted or changed row.
		c.close();
		c = helper.getAllRecords();
		c.moveToPosition(li_row);
		DisplayRecord(c);
		helper.cerrar();
	}
	
	/**CODIGO PARA ELIMINAR REGISTROS**/
	public void btnEliminar(View v) {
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
	            	
	            	Toast.makeText(JMovimientosContables.this, "Registro no eliminado",
	    		               Toast.LENGTH_LONG).show();
	            }
	        });
	    AlertDialog alert11 = builder1.create();
	    alert11.show();
	 	
	}
	
	/**EJECUTAR ORDEN DE ELIMINAR REGISTRO**/
	public void EliminarRegistro() {
		EditText idTxt = findViewById(R.id.etId);
		Handler_sqlite helper = new Handler_sqlite(this);
		helper.abrir();	
		// Deletes only when an id other than the insert mode's "0" is present. The list is then
		// reloaded either way.
		if (idTxt.length() > 0 && !idTxt.getText().toString().equals("0")) {
			helper.deleteRecord(Long.valueOf(idTxt.getText().toString()));
			Toast.makeText(this, "Registro eliminado", Toast.LENGTH_LONG).show();
		}
		// With no records left, the form is reset into insert mode instead of showing a row.
		c.close();
		c = helper.getAllRecords();
		if (c.moveToLast()) {
			DisplayRecord(c);
		}
		else {
			EditText descripcionTxt = findViewById(R.id.etDescripcion);
			EditText valorTxt = findViewById(R.id.etApCosto);
			idTxt.setText("0");
			descripcionTxt.setText("");
			valorTxt.setText("");
			getDatePhone();
			descripcionTxt.requestFocus();
		}
		helper.cerrar();
	}
	
	/**INICIAR LA PANTALLA PARA INSERTAR NUEVO REGISTRO**/
	public void btnMcInsertar(View v) {
		EditText idTxt = findViewById(R.id.etId);
		EditText descripcionTxt = findViewById(R.id.etDescripcion);
		EditText valorTxt = findViewById(R.id.etApCosto);
		// Id "0" puts btnActualizar and ActualizarRegistro into insert mode.
		idTxt.setText("0");
		descripcionTxt.setText("");
		valorTxt.setText("");
		spnCuenta = findViewById(R.id.spnCuenta);
		spnCuenta.setSelection(0);
		spnMedioPago = findViewById(R.id.spnMedioPago);
		// Resets the account to the first item and the payment method to the second item (position
		// 1).
		spnMedioPago.setSelection(1);
		getDatePhone();
		descripcionTxt.requestFocus();
		
	}
	
	/**CODIGO PARA ACTUALIZAR LA FECHA DEL MOVIMIENTO CONTABLE**/	
	private void getDatePhone() {
        Calendar cal = new GregorianCalendar();
        Date date = cal.getTime();
        
        // Same yyyy-MM-dd format the date picker produces, so searches compare text of the same
        // shape.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String formatteDate = df.format(date);
        EditText fechaTxt = findViewById(R.id.etFecha);
        fechaTxt.setText(formatteDate);
	}
	
	/**CREAR CLASE CALENDARIO**/	
	public static class DatePickerFragment extends DialogFragment
	implements DatePickerDialog.OnDateSetListener {
	
		/**
		 * Opens the picker on today's date.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			// Calendar months start at 0, as DatePickerDialog expects, so the value is passed
			// unchanged.
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			
			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}	
		
		/**
		 * The cast assumes the fragment is shown by JMovimientosContables, as
		 * onOptionsItemSelected does.
		 */
		public void onDateSet(DatePicker view, int year, int month, int day) {
			final Calendar c = Calendar.getInstance();
			// The month from the picker is 0-based, matching Calendar.set, so no offset is
			// applied.
			c.set(year, month, day);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

			// Search the movements for the chosen date
			String formattedDate = sdf.format(c.getTime());
			
			((JMovimientosContables) getActivity()).buscarMovimientoContable(formattedDate);
		}	
	}	
}
