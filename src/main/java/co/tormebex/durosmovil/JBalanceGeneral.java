package co.tormebex.durosmovil;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class JBalanceGeneral extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_balance_general);
		setTitle("Balance General y E.R.");
		//Mostrar Registro
		DisplayRecord();
	}
	
    /**
     * Builds the whole report as one text block in four sections: income statement, payment means,
     * assets and liabilities, then equity.
     */
    public void DisplayRecord(){
        EditText balanceTxt;
        balanceTxt = findViewById(R.id.etBalanceGeneral);
        
        String lsCuenta = "";
        // Totals are int. Any cell that is not an integer in int range makes Integer.parseInt
        // throw.
        int totalActivos = 0;
        int totalPasivos = 0;
        // These start at "0" so the total lines still print 0 when their cursor has no rows.
        String	lsVlrTotalEr = "0";
        String	lsVlrTotalMp = "0";
        String	lsTotalPa = "";
        
        //Crear objeto Base de Datos SQLite
        Handler_sqlite entry = new Handler_sqlite(this);
        entry.abrir();
        
        Cursor curActivosPasivos = entry.getBgActPas();
        Cursor curMediosPago = entry.getErMediosPago();
        Cursor curEstadoResultados = entry.getEstadoResultados();
        String lsRegistros = "";
        
        //Generar el reporte		
      lsRegistros = lsRegistros + "ESTADO DE RESULTADOS \n";
      
      //Estado de Resultados
        
        curEstadoResultados.moveToFirst();
        // moveToFirst on an empty cursor leaves isAfterLast true, so the loop body is skipped.
        while (curEstadoResultados.isAfterLast() == false) {
	    	lsCuenta = curEstadoResultados.getString(0);
	    	lsTotalPa = curEstadoResultados.getString(1);
	    	// Column 2 is read on every row, so after the loop the total holds the last row's
	    	// value.
	    	lsVlrTotalEr = curEstadoResultados.getString(2);
	    	// Imprime el resultado solamente si es diferente de cero
	    	if (Integer.parseInt(lsTotalPa)!=0) {
	    		//Imprime en números con . delante de las mil mil
	    		lsRegistros = lsRegistros + String.format("%13s",NumberFormat.getNumberInstance(Locale.US).format(Integer.parseInt(lsTotalPa))).replace(',', '.') + " -> " + lsCuenta + "\n";	    				
	    	}
	    	curEstadoResultados.moveToNext();
        }
        
        //Línea de separación
        lsRegistros = lsRegistros + "___________________ \n";
        
        //Imprime el total UTILIDAD NETA
    	lsRegistros = lsRegistros + String.format("%13s",NumberFormat.getNumberInstance(Locale.US).format(Integer.parseInt(lsVlrTotalEr))).replace(',', '.') + " -> Total E.R. \n \n";
      
    	//Medios de Pago
        lsRegistros = lsRegistros + "MEDIOS DE PAGO \n";
        
        curMediosPago.moveToFirst();
        while (curMediosPago.isAfterLast() == false) {
	    	lsCuenta = curMediosPago.getString(0);
	    	lsTotalPa = curMediosPago.getString(1);
	    	lsVlrTotalMp = curMediosPago.getString(2);
	    	// Imprime el resultado solamente si es diferente de cero
	    	if (Integer.parseInt(lsTotalPa)!=0) {
	    		//Imprime en números con . delante de las mil mil
	    		lsRegistros = lsRegistros + String.format("%13s",NumberFormat.getNumberInstance(Locale.US).format(Integer.parseInt(lsTotalPa))).replace(',', '.') + " -> " + lsCuenta + "\n";	    				
	    	}
	    	curMediosPago.moveToNext();
        }
        
        //Línea de separación
        lsRegistros = lsRegistros + "___________________ \n";
        
        //Imprime el total Medios Pago
    	lsRegistros = lsRegistros + String.format("%13s",NumberFormat.getNumberInstance(Locale.US).format(Integer.parseInt(lsVlrTotalMp))).replace(',', '.') + " -> Total M.P. \n \n" ;
      
    	//Activos
    	lsRegistros = lsRegistros + "ACTIVOS \n";
    	curActivosPasivos.moveToFirst();
        while (curActivosPasivos.isAfterLast() == false) {
	    	// This cursor uses columns 1 (name) and 3 (balance), unlike the other two, which use
	    	// columns 0 to 2.
	    	lsCuenta = curActivosPasivos.getString(1);
	    	lsTotalPa = curActivosPasivos.getString(3);
	    	// Positive balances are listed as assets and negative ones as liabilities. Zero
	    	// balances appear in neither section.
	    	if (Integer.parseInt(lsTotalPa) >0) {
	    		totalActivos = totalActivos + Integer.parseInt(lsTotalPa);
	    		//Imprime en números con . delante de las mil mil
	    		lsRegistros = lsRegistros + String.format("%13s",NumberFormat.getNumberInstance(Locale.US).format(Integer.parseInt(lsTotalPa))).replace(',', '.') + " -> " + lsCuenta + "\n";
	    	}
	    	curActivosPasivos.moveToNext();
        }
        
        //Muestra el efectivo solamente si es mayor a cero
        if(Integer.parseInt(lsVlrTotalMp)>0){
        	totalActivos = totalActivos + Integer.parseInt(lsVlrTotalMp);
        	lsCuenta = "Dinero";
        	//Imprime en números con . delante de las mil mil
        	lsRegistros = lsRegistros + String.format("%13s",NumberFormat.getNumberInstance(Locale.US).format(Integer.parseInt(lsVlrTotalMp))).replace(',', '.') + " -> " + lsCuenta + "\n";	    				

        }        
        
        //Línea de separación
        lsRegistros = lsRegistros + "___________________ \n";
        
        //Imprime total activos
    	lsRegistros = lsRegistros + String.format("%13s",NumberFormat.getNumberInstance(Locale.US).format(totalActivos)).replace(',', '.') + " -> Total Activos \n \n" ;
      
    	//Pasivos
    	lsRegistros = lsRegistros + "PASIVOS \n";
    	// The same cursor is rewound for a second pass that picks out the negative balances.
    	curActivosPasivos.moveToFirst();
        while (curActivosPasivos.isAfterLast() == false) {
	    	lsCuenta = curActivosPasivos.getString(1);
	    	lsTotalPa = curActivosPasivos.getString(3);
	    	if (Integer.parseInt(lsTotalPa) <0) {
	    		// totalPasivos stays zero or negative, because only negative balances are added.
	    		totalPasivos = totalPasivos + Integer.parseInt(lsTotalPa);
	    		//Imprime en números con . delante de las mil mil
	    		lsRegistros = lsRegistros + String.format("%13s",NumberFormat.getNumberInstance(Locale.US).format(Integer.parseInt(lsTotalPa))).replace(',', '.') + " -> " + lsCuenta + "\n";
	    	}
	    	curActivosPasivos.moveToNext();
        }

        //Línea de separación
        lsRegistros = lsRegistros + "___________________ \n";
        
        //Imprime el total Pasivo de la consulta
    	lsRegistros = lsRegistros + String.format("%13s",NumberFormat.getNumberInstance(Locale.US).format(totalPasivos)).replace(',', '.') + " -> Total Pasivos \n \n";

    	//Línea de separación
        lsRegistros = lsRegistros + "______________________________ \n";

    	//Patrimonio
        lsRegistros = lsRegistros + String.format("%13s",NumberFormat.getNumberInstance(Locale.US).format(totalActivos+totalPasivos)).replace(',', '.') + " -> PATRIMONIO(Act-Pas) \n";
       
        //Cerrar Base de datos
        curActivosPasivos.close();
        curMediosPago.close();
        curEstadoResultados.close();
        entry.cerrar();
        
        //Se pasa el discurso completo al campo del resultado y se imprime
        balanceTxt.setText(lsRegistros);
    }
    
	/**
	 * Sends the text currently in the report field. If the user edited it, the edited text is what
	 * goes out.
	 */
	public void btnEmail(View v){
		EditText etEmail = findViewById(R.id.etEmail);
	    EditText etContenido = findViewById(R.id.etBalanceGeneral);
	    
	  //getting current date and time using Calendar class
        Calendar cal = new GregorianCalendar();
 Date date = cal.getTime();
 SimpleDateFormat df;
 String formatteDate;
 df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
 formatteDate = df.format(date);
	  
        Intent itSend = new Intent(Intent.ACTION_SEND);

        //Se define el tipo de texto
        itSend.setType("plain/text");
        //Se define un vector de cadena con un destinatario
        String[] strTo = { etEmail.getText().toString() };
        //Se pasa el vector itSEnd
        itSend.putExtra(Intent.EXTRA_EMAIL, strTo);
        //Se agrega el título del Email
        itSend.putExtra(Intent.EXTRA_SUBJECT, "Balance General y Estado de Resultados - " + formatteDate);
        //Se agrega el contenido
        itSend.putExtra(Intent.EXTRA_TEXT, etContenido.getText().toString());

        //Se lanza el Intent.
        startActivity(itSend);
        
	   
	}

}
