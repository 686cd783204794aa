/*
 * Shows an income statement from two database cursors, one of account rows and one of
 * payment-method rows, each paged by its own first, next, previous and last buttons. onCreate
 * loads both cursors through Handler_sqlite, shows the first row of each, then compares the two
 * formatted total fields as text and toasts whether they reconcile. Both cursors are kept in
 * fields because the click listeners keep moving them after helper.cerrar() runs at the end of
 * onCreate; onDestroy closes them. In both cursors column 0 is a label and columns 1 and 2 are
 * integer strings shown with US digit grouping.
 */
package co.tormebex.durosmovil;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.Locale;

public class JEstadoResultados extends Activity{

	/**
	 * Income statement rows: column 0 account, column 1 value, column 2 the total that is compared
	 * against the payment-method total.
	 */
	Cursor c;
	Cursor curMediosPago;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.l_estado_resultados);
		
		setTitle("Estado de Resultados");
		
		Handler_sqlite helper = new Handler_sqlite(this);
        helper.abrir();
               
        // Obtiene Cursor Estado de Resultados
        c = helper.getEstadoResultados();
        // On an empty cursor moveToFirst returns false, so the fields keep their layout text.
        if (c.moveToFirst())
            DisplayRecord(c);

        // Obtiene Cursor Medios de Pago del Estado de Resultados
        curMediosPago = helper.getErMediosPago();
		if(curMediosPago.moveToFirst()){
			DisplayRecordMp(curMediosPago);
		}
		
		EditText ErEstadoResultadosText = findViewById(R.id.etErEstadoResultados);
		EditText ErTotalText = findViewById(R.id.etErTotalMp);
		
		// These fields hold column 2 of each cursor's first row, already formatted by the display
		// methods, so equal numbers give equal text: 1500 on both sides becomes "1,500" and
		// "1,500". If either cursor was empty, the layout text is compared instead.
		String lsEstadoResultados = ErEstadoResultadosText.getText().toString();
		String lsErTotal = ErTotalText.getText().toString();
		
		// Compara los totales ya formateados de ambos cursores
		if (lsEstadoResultados.equals(lsErTotal)){
			Toast.makeText(this, "Los valores Totales, se encuentran Conciliados.", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, "Revisar los Asientos Contables... Los valores Totales no se encuentran Conciliados.", Toast.LENGTH_LONG).show();
		}
		
        // Botón inicio Estado de Resultados
		Button btnInicio = findViewById(R.id.btnErInicio);
		btnInicio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (c.moveToFirst()) {
					DisplayRecord(c);
				}
			}
		});
		
        // Botón siguiente Estado de Resultados
		Button btnSiguiente = findViewById(R.id.btnErSiguiente);
		btnSiguiente.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The isLast guard makes the button do nothing on the last row instead of moving
				// the cursor past the end.
				if (!c.isLast()) {
					if (c.moveToNext()) {
						DisplayRecord(c);
					}
				}
			}
		});
		
        // Botón anterior Estado de Resultados
		Button btnAnterior = findViewById(R.id.btnErAnterior);
		btnAnterior.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!c.isFirst()) {
					if (c.moveToPrevious()) {
						DisplayRecord(c);
					}
				}
			}
		});
		
        // Botón fin Estado de Resultados
		Button btnFin = findViewById(R.id.btnErFin);
		btnFin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (c.moveToLast()) {
					DisplayRecord(c);
				}
			}
		});
		
        // Botón inicio Er Medio Pago
		Button btnInicioMp = findViewById(R.id.btnErInicioMp);
		btnInicioMp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (curMediosPago.moveToFirst()) {
					DisplayRecordMp(curMediosPago);
				}
			}
		});
		
        // Botón siguiente Er Medio Pago
		Button btnSiguienteMp = findViewById(R.id.btnErSiguienteMp);
		btnSiguienteMp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!curMediosPago.isLast()) {
					if (curMediosPago.moveToNext()) {
						DisplayRecordMp(curMediosPago);
					}
				}
			}
		});
		
        // Botón anterior Er Medio Pago
		Button btnAnteriorMp = findViewById(R.id.btnErAnteriorMp);
		btnAnteriorMp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!curMediosPago.isFirst()) {
					if (curMediosPago.moveToPrevious()) {
						DisplayRecordMp(curMediosPago);
					}
				}
			}
		});
		
        // Botón fin Er Medio Pago
		Button btnFinMp = findViewById(R.id.btnErFinMp);
		btnFinMp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (curMediosPago.moveToLast()) {
					DisplayRecordMp(curMediosPago);
				}
			}
		});
				
        // The cursors stay in use after this, since the listeners registered above keep reading
        // them until onDestroy.
        helper.cerrar();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both cursors are assigned in onCreate, so they are open here and are closed only when
		// the activity ends.
		c.close();
		curMediosPago.close();
	}
	
    // Method to display cursor Estado de Resultados
    public void DisplayRecord(Cursor c) {
        EditText ErCuentaText = findViewById(R.id.etErCuenta);
        EditText ErValorText = findViewById(R.id.etErValor);
        EditText ErEstadoResultadosText = findViewById(R.id.etErEstadoResultados);
        
        ErCuentaText.setText(c.getString(0));
        // Integer.parseInt throws NumberFormatException unless the column holds a plain integer
        // string, so "12.5" fails while 1234567 is shown as "1,234,567".
        ErValorText.setText(NumberFormat.getNumberInstance(Locale.US).format(Integer.parseInt(c.getString(1))));
        // This total field is the value onCreate compares with etErTotalMp, so it must be
        // formatted exactly as DisplayRecordMp formats that field.
        ErEstadoResultadosText.setText(NumberFormat.getNumberInstance(Locale.US).format(Integer.parseInt(c.getString(2))));
    } 

    // Method to display cursor Medios de Pago del Estado de Resultados
    public void DisplayRecordMp(Cursor c) {
        EditText ErMedioPagoText = findViewById(R.id.etErMedioPago);
        EditText ErValorMpText = findViewById(R.id.etErValorMp);
        EditText ErTotalText = findViewById(R.id.etErTotalMp);
        
        ErMedioPagoText.setText(c.getString(0));
        ErValorMpText.setText(NumberFormat.getNumberInstance(Locale.US).format(Integer.parseInt(c.getString(1))));
        // Formatted like the total in DisplayRecord so that the text comparison in onCreate can
        // match.
        ErTotalText.setText(NumberFormat.getNumberInstance(Locale.US).format(Integer.parseInt(c.getString(2))));
    } 
    
    /**
     * Shows the current row's three columns in a toast as raw strings, without the number
     * formatting used in the fields.
     */
    public void DisplayResumen(Cursor c) {
        Toast.makeText(this, "Cuenta: " + c.getString(0) + "\n"
                + "Valor: " + c.getString(1) + "\n"
                + "Estado Resultados: " + c.getString(2), 
                Toast.LENGTH_LONG).show();
    } 
 
}
