package co.tormebex.durosmovil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Shows one activos_pasivos row at a time. The position of c marks the displayed row, and an id
 * field of "0" means the form holds a new, unsaved record.
 */
public class JActivosPasivos extends Activity{

	//Variable global para todo el activity:
	Cursor c;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.l_activos_pasivos);
		
		setTitle("Activos/Pasivos");

		Handler_sqlite helper = new Handler_sqlite(this);
		//Abrimos la base de datos:
		helper.abrir();
		// The buttons below keep using c after helper.cerrar().
		c = helper.getAllRecordsActPas();
		//Si existen registros en la tabla muestra el último:
		if(c.moveToLast()){
			DisplayRecord(c);
		}
		else {
			//Pone el ID en 0:
			EditText lo_id = findViewById(R.id.etId);
			lo_id.setText("0");
			//Pone la fecha actual del celular en el campo de fecha de la pantalla:
			getDatePhone();
		}
		helper.cerrar();
		
		EditText inputDescripcion = findViewById(R.id.etDescripcion);
		inputDescripcion.requestFocus(); // Pon el cursor en el campo descripción
		
		ImageButton btnPrimerReg;
		btnPrimerReg  = findViewById (R.id.ibtnInicio);
		btnPrimerReg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(c.moveToFirst())
					DisplayRecord(c);

			}
		});// end Botón Inicio
		
		ImageButton btnSiguiente;
		btnSiguiente  = findViewById (R.id.ibtnSiguiente);
		btnSiguiente.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Checking isLast keeps the cursor from moving past the end. On an empty cursor,
				// isLast is false and moveToNext fails, so nothing is shown.
				if(!c.isLast()) {
					if(c.moveToNext())
						DisplayRecord(c);
				}
			}
		});// end Botón Siguiente
		
		ImageButton btnAnterior;
		btnAnterior  = findViewById (R.id.ibtnAnterior);
		btnAnterior.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
						
				// Checking isFirst keeps the cursor from moving before the first row.
				if(!c.isFirst()) {
					if(c.moveToPrevious())
						DisplayRecord(c);
				}
			}
		});// end Botón Anterior
		
		ImageButton btnUltimoReg;
		btnUltimoReg  = findViewById (R.id.ibtnFin);
		btnUltimoReg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(c.moveToLast())
					DisplayRecord(c);

			}
		});// end Botón Última
	
	}// end Método onCreate

	@Override
	protected void onDestroy() {
		super.onDestroy();
		c.close();
	}
	
	//Metodo para obtener la fecha actual del celular:
	private void getDatePhone(){ 
		
		Calendar cal = new GregorianCalendar();
		Date date = cal.getTime();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String formatteDate = df.format(date);
		EditText lo_fecha = findViewById(R.id.etFecha);
		lo_fecha.setText(formatteDate);
	}
	
	// Método DisplayRecord:	
	public void DisplayRecord(Cursor c) {
		
		EditText lo_id = findViewById(R.id.etId);
		EditText lo_descripcion = findViewById(R.id.etDescripcion);
		EditText lo_apValorComercial = findViewById(R.id.etApValorComercial);
		EditText lo_fecha = findViewById(R.id.etFecha);
		
		// Column indexes follow getAllRecordsActPas: 0 _id, 1 descripcion, 3 valor_comercial, 4
		// fecha. costo (index 2) is not shown.
		lo_id.setText(c.getString(0));
		lo_descripcion.setText(c.getString(1));
		lo_apValorComercial.setText(c.getString(3));
	    lo_fecha.setText(c.getString(4));
		
	}
	
	//Método btnActualizar para actualizar los registros:
	public void btnActualizar(View v) {
		
		EditText lo_id = findViewById(R.id.etId);
		EditText lo_descripcion = findViewById(R.id.etDescripcion);
		EditText lo_apValorComercial = findViewById(R.id.etApValorComercial);
		EditText lo_fecha = findViewById(R.id.etFecha);
		
		if(lo_id.length()==0 || lo_descripcion.length()==0 || lo_apValorComercial.length()==0 || lo_fecha.length()==0) {
			
			Toast.makeText(this, "Es necesario ingresar toda la información para actualizar", Toast.LENGTH_LONG).show();
		}
		else{
			//Guardamos el id en una variable entera para saber si se va a insertar (si es igual a cero) o actualizar el registro:
			int liId = Integer.parseInt(lo_id.getText().toString());
			Handler_sqlite helper = new Handler_sqlite(this);
			helper.abrir();
			int li_row;
			if (liId == 0){
				// costo is always saved as "0" from this screen.
				helper.insertarRegActPas(lo_descripcion.getText().toString(), "0", lo_apValorComercial.getText().toString(), lo_fecha.getText().toString());
				Toast.makeText(this, "Registro insertado", Toast.LENGTH_LONG).show();
				// The old row count is the 0-based index of the new row, if it comes last in the
				// reloaded cursor. For example, 3 rows before the insert means position 3.
				li_row = c.getCount();//último reg
			}
			else   {	
				helper.updateRecordActPas(Long.valueOf(lo_id.getText().toString()), lo_descripcion.getText().toString(), "0", lo_apValorComercial.getText().toString(), lo_fecha.getText().toString());
				Toast.makeText(this, "Registro actualizado", Toast.LENGTH_LONG).show();
				// An update does not change the row count, so the old position still points at the
				// same row.
				li_row = c.getPosition();// reg actual
			}
			//Traer todos los registros de la db
			c.close();
			c = helper.getAllRecordsActPas();
			//Posicionamos el cursor en el registro insertado/actualizado/último/actual:
			c.moveToPosition(li_row);
			DisplayRecord(c);
			helper.cerrar();
		}
	}

	//Método btnEliminar para borrar un registro:
	public void btnEliminar(View v) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Eliminar el registo de la base de datos?");
		builder.setCancelable(true);
		builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				EliminarRegistro();
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				Toast.makeText(JActivosPasivos.this, "Registro no eliminado", Toast.LENGTH_LONG).show();
			}
		});
		
		AlertDialog alert11 = builder.create();
		alert11.show();
	
	}
	
	//Método EliminarRegistro que elimina un registro:
	public void EliminarRegistro() {

		EditText lo_id = findViewById(R.id.etId);
		
		Handler_sqlite helper = new Handler_sqlite(this);
		helper.abrir();
		
		// With an empty id, or id "0" in insert mode, nothing is deleted, but the list is still
		// reloaded.
		if (lo_id.length()>0 && !lo_id.getText().toString().equals("0"))	{
			
			helper.deleteRecordActPas(Long.valueOf(lo_id.getText().toString()));
			Toast.makeText(this, "Registro eliminado", Toast.LENGTH_LONG).show();
		}
		
		// After a delete the last row is shown. If no rows remain, the form returns to the
		// new-record state.
		c.close();
		c = helper.getAllRecordsActPas();
		if(c.moveToLast())
			DisplayRecord(c);
		else
		{
			EditText lo_descripcion = findViewById(R.id.etDescripcion);
			EditText lo_apValorComercial = findViewById(R.id.etApValorComercial);
			
			lo_id.setText("0");
			lo_descripcion.setText("");
			lo_apValorComercial.setText("");
			//Pone la fecha actual del celular en el campo de fecha de la pantalla:
			getDatePhone();
			lo_descripcion.requestFocus();
		}
		helper.cerrar();
	}
	
	//Método btnMcInsertar sirve para vaciar los campos y poder digitar un nuevo registro:
	public void btnMcInsertar(View v){
		
		EditText lo_id = findViewById(R.id.etId);
		EditText lo_descripcion = findViewById(R.id.etDescripcion);
		EditText lo_apValorComercial = findViewById(R.id.etApValorComercial);
		
		lo_id.setText("0");
		lo_descripcion.setText("");
		lo_apValorComercial.setText("");
		//Pone la fecha actual del celular en el campo de fecha de la pantalla:
		getDatePhone();
		lo_descripcion.requestFocus();
	}
}
