package co.tormebex.durosmovil;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

// Activity de asientos contables
public class JAsientoContable extends Activity{

	// Variables globales
    private Spinner spnCuenta;
    
    // Metodo para crear el objeto
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_asiento_contable);
		setTitle("Asiento Contable");

	    //Colocar fecha actual en el campo
	    getDatePhone();	    
		// The date field is filled before the spinner is built, so the field starts with today's
		// date and needs no typing.
		addItemsOnspnCuenta();
	}

	// Metodo que carga los ítems del spinner cuentas
    public void addItemsOnspnCuenta() {
 
      spnCuenta = findViewById(R.id.spnCuenta);
 
      //Crear arreglo que va soportar el spinner.
      List<String> list = new ArrayList<String>();
      list.add("list 1");
      list.add("list 2");
      list.add("list 3");
      ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
        android.R.layout.simple_spinner_item, list);
      dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spnCuenta.setAdapter(dataAdapter);
    }

    // Metodo que inserta el registro de un asiento manual
	public void btnInsertar(View v) {
    	
		//Variables
		EditText cuentaTxt;
		EditText descripcionTxt;
		EditText valorTxt;
		EditText fechaTxt;
		
		cuentaTxt = findViewById(R.id.etAcCuenta);
		descripcionTxt = findViewById(R.id.etAcDescripcion);
		valorTxt = findViewById(R.id.etAcValor);
		fechaTxt = findViewById(R.id.etAcFecha);

		// All four fields must be non-empty. Text made only of spaces still passes, and valor is
		// not checked to be a number here.
		if(cuentaTxt.length()==0 || descripcionTxt.length()==0 || valorTxt.length()==0 || fechaTxt.length()==0){
    		Toast.makeText(JAsientoContable.this, "Es necesario ingresar toda la información para insertar", Toast.LENGTH_LONG).show();
  
		}else{
		    Handler_sqlite entry = new Handler_sqlite(this);
		    entry.abrir();
		
		    // Every manual entry is stored with the fixed payment means "02-Efectivo".
		    entry.insertarReg(cuentaTxt.getText().toString(), descripcionTxt.getText().toString(), valorTxt.getText().toString() ,
		    		fechaTxt.getText().toString(),"02-Efectivo");      
		
		    Toast.makeText(JAsientoContable.this, "Registro insertado", Toast.LENGTH_LONG).show();
		    entry.cerrar();
		
		    //Limpiar datos de la forma
		    cuentaTxt.setText("");
		    descripcionTxt.setText("");
		    valorTxt.setText("");
		    // The date is reset to today rather than cleared, so the next entry passes the empty
		    // check on fecha unless the user erases it.
		    getDatePhone();
		
		    cuentaTxt.requestFocus();	
		}
    }
   
	// Metodo que coloca la fecha del teléfono en el registro.
    private void getDatePhone(){
        //getting current date and time using Calendar class
        Calendar cal = new GregorianCalendar();
        Date date = cal.getTime();

        SimpleDateFormat df;
        String formatteDate;

        // Zero-padded "yyyy-MM-dd" always gives ten characters, with the year first.
        df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        formatteDate = df.format(date);

        EditText fechaTxt;

        fechaTxt = findViewById(R.id.etAcFecha);
        fechaTxt.setText(formatteDate);
           
    }

    
}
