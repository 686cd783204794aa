/*
 * Builds a text report of movements. onCreate fills the account spinner from the "cuenta" column
 * and puts today's date into etFecha as yyyy-MM-dd in the default locale. btnReporte passes the
 * description, account and date fields to Handler_sqlite.getReporteMovimientos and writes a
 * header, one line per row and a closing marker into etBalanceGeneral.
 */
package co.tormebex.durosmovil;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class JReporteMovimientos extends Activity {
	Cursor curCuentas;
	private Spinner spnCuenta;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_r_movimientos);
		this.setTitle("Reporte Movimientos");
		
		addItemsOnspnCuenta();
		getDatePhone();
		
		EditText descripcionTxt = findViewById(R.id.etDescripcion);
		descripcionTxt.requestFocus();
	}
	
	public void addItemsOnspnCuenta() {
		spnCuenta = findViewById(R.id.spnCuenta);
		List<String> list = new ArrayList<String>();
		
		Handler_sqlite helper = new Handler_sqlite(this);
		helper.abrir();
		curCuentas = helper.getAllCuentas();
		
		int icta = curCuentas.getColumnIndex("cuenta");		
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
	
	private void getDatePhone() {
		Calendar cal = new GregorianCalendar();						
		Date date = cal.getTime();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String formatteDate = df.format(date);
		
		EditText fechaTxt = findViewById(R.id.etFecha);		
		fechaTxt.setText(formatteDate);
	}
	
	//Mostrar el Reporte
	public void btnReporte(View view) {
		EditText reporteTxt = findViewById(R.id.etBalanceGeneral);
		String reporte = "";
		EditText descripcionTxt = findViewById(R.id.etDescripcion);
		EditText fechaTxt = findViewById(R.id.etFecha);
		spnCuenta = findViewById(R.id.spnCuenta);		
		String ls_cuenta = String.valueOf(spnCuenta.getSelectedItem());
		
		// The entry "01-Comodin" is sent to the query as "%" in place of an account name.
		if (ls_cuenta.equals("01-Comodin")) {
			ls_cuenta = "%";
		}	
		
		Handler_sqlite helper = new Handler_sqlite(this);
		helper.abrir();
		Cursor curReporte;
		curReporte = helper.getReporteMovimientos(
				descripcionTxt.getText().toString(), 
				ls_cuenta,
				fechaTxt.getText().toString());
		
		reporte = reporte + " FECHA -> VALOR -> DESCRIPCIÓN " + "\n";
		reporte = reporte + "___________________________________ \n";
		
		String fecha ;
		String valor ;
		String descripcion;
		
		// Each row reads columns 0 to 2 as date, value and description; rows whose value is 0 are
		// left out of the report.
		curReporte.moveToFirst();
		while (curReporte.isAfterLast() == false) {
						
			fecha = curReporte.getString(0);
			valor = curReporte.getString(1);
			descripcion = curReporte.getString(2);
			
			// The value must be integer text. It is grouped with US commas, then the commas become
			// dots, so 1234567 prints as 1.234.567.
			if (Integer.parseInt(valor) != 0) {
				reporte = reporte + 
						fecha + 
						" -> " + 
						NumberFormat.getNumberInstance(Locale.US).format(Integer.parseInt(valor)).replace(',', '.')	+
						" -> " + 
						descripcion + "\n";
			}
			
			curReporte.moveToNext();
		}
		curReporte.close();
		helper.cerrar();
		
		reporte = reporte + "******** FIN ******** \n";
		
		reporteTxt.setText(reporte);
		
	}			
}
