/*
 * Maintains the list of payment methods: the field cursor c holds all rows, four image buttons
 * page through it, and handlers bound from the layout insert, rename or delete a row. The etId
 * field also sets the mode: "0" means a new entry, and any other value is the id of the row on
 * screen, so btnMcInsertar only resets it to "0". ActualizarRegistro rejects duplicate names, then
 * either inserts, or renames the row after copying the new name into movements and fixed movements
 * that carry the old name. EliminarRegistro refuses to delete while either table still uses the
 * name. After each change c is closed and queried again so that navigation sees the new data.
 */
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

public class JMediosPago extends Activity {
	
	/**
	 * All payment methods: column 0 is the name, column 1 the row id written into etId. It is
	 * replaced after each insert, update or delete.
	 */
	Cursor c;
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_medios_pago);
        
        setTitle("Medios de Pago");

        Handler_sqlite helper = new Handler_sqlite(this);
        helper.abrir();
               
        //  Obtiene Cursor Medios de Pago
        c = helper.getAllMediosPago();
		// The screen opens on the last row. With no rows, etId is set to "0" so the form starts in
		// insert mode.
		if(c.moveToLast()){
			DisplayRecord(c);
		} else {
			EditText idText = findViewById(R.id.etId);
			idText.setText("0");
		}
		
        // Closing the helper here leaves c open, because the navigation listeners keep reading it.
        helper.cerrar();
      
        
        // Botón inicio Medios Pago
		ImageButton btnInicio = findViewById(R.id.ibtnInicio);
		btnInicio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (c.moveToFirst()) {
					DisplayRecord(c);
				}
			}
		});
		
        // Botón siguiente Medios Pago
		ImageButton btnSiguiente = findViewById(R.id.ibtnSiguiente);
		btnSiguiente.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!c.isLast()) {
					if (c.moveToNext()) {
						DisplayRecord(c);
					}
				}
			}
		});
		
        // Botón anterior Medios Pago
		ImageButton btnAnterior = findViewById(R.id.ibtnAnterior);
		btnAnterior.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!c.isFirst()) {
					if (c.moveToPrevious()) {
						DisplayRecord(c);
					}
				}
			}
		});
		
        // Botón fin Medios Pago
		ImageButton btnFin = findViewById(R.id.ibtnFin);
		btnFin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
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
      
    /*#************************** M U E S T R A  R E G I S T R O  P R I N C I P A L ******************************#*/ 
    // Method to display cursor Medios Pago
    public void DisplayRecord(Cursor c) {
        EditText mediosPagoText = findViewById(R.id.etMpMedioPago);
        EditText idText = findViewById(R.id.etId);
        
        mediosPagoText.setText(c.getString(0));
        idText.setText(c.getString(1));
    } 
    /*#**************************** I N S E R T A R  R E G I S T R O **********************************************#*/    
    // Botón btnActualizar
    public void btnActualizar(View view) {
        EditText mediosPagoText = findViewById(R.id.etMpMedioPago);
        
        // An empty name is rejected before any database access. Text made only of spaces has
        // nonzero length and passes.
        if (mediosPagoText.length() == 0){
        	Toast.makeText(this, "Es necesario ingresar el Nombre del Medio de Pago", Toast.LENGTH_LONG).show();
        } else {
        	ActualizarRegistro();
        }
    }     
    
    
    /**
     * Chooses between insert and rename from etId. Both paths first scan every stored name for an
     * exact, case-sensitive match, and each early return closes the scan cursor and the helper.
     */
    public void ActualizarRegistro(){
        int 	liId = 0;
        int 	li_row = 0;
        int 	liRepetido = 0;
    	
        EditText mediosPagoText = findViewById(R.id.etMpMedioPago);
        EditText idText = findViewById(R.id.etId);
        
        // parseInt throws if etId is empty or not numeric. The handlers only ever set it to "0" or
        // to an id taken from column 1.
        liId = Integer.parseInt(idText.getText().toString());
    	
        Handler_sqlite helper = new Handler_sqlite(this);
        helper.abrir();
        Cursor curMediosPago = helper.getAllMediosPago();
        // Insert mode: any existing row with the same name makes this a duplicate.
        if (liId == 0){
            curMediosPago.moveToFirst();
            while(!curMediosPago.isAfterLast()){
    			if (mediosPagoText.getText().toString().equals(curMediosPago.getString(0))){
    				liRepetido = 1;
    				break;
    			} else {
    				curMediosPago.moveToNext();
    			}
    		}

            curMediosPago.close();
            if (liRepetido != 0){
            	Toast.makeText(this, "El Medio de Pago ya existe... Favor revisar.", Toast.LENGTH_LONG).show();
            	helper.cerrar();
            	return;
            }
            helper.insertarMedioPago(mediosPagoText.getText().toString());
            
            Toast.makeText(this, "Registro insertado.", Toast.LENGTH_LONG).show();
            mediosPagoText.setText("");       
            idText.setText("0");
            // The old cursor's count is used before c is requeried. With 4 rows before the insert,
            // position 4 is the fifth and last row of the refreshed cursor.
            li_row = c.getCount();
    	} else {
            curMediosPago.moveToFirst();
            while(!curMediosPago.isAfterLast()){
    			if (mediosPagoText.getText().toString().equals(curMediosPago.getString(0))){
    				// A name match on the same id means the text was not changed; a match on any
    				// other id means the new name is already taken.
    				if (idText.getText().toString().equals(curMediosPago.getString(1))){
                    	Toast.makeText(this, "No se han realizado cambios en la descripción.", Toast.LENGTH_LONG).show();
    					curMediosPago.close();
    					helper.cerrar();
    					return;
    				} else {
        				liRepetido = 1;
        				break;
    				}
    			} else {
    				curMediosPago.moveToNext();
    			}
    		}
            
            curMediosPago.close();
            if (liRepetido != 0){
            	Toast.makeText(this, "El Medio de Pago ya existe... Favor revisar.", Toast.LENGTH_LONG).show();
            	helper.cerrar();
            	return;
            }
            
            // The stored name is read by id before renaming, because the related tables are
            // updated by matching that old name.
            Cursor curMediosPagoOld =helper.getMediosPagoRowId(Long.valueOf(idText.getText().toString()));
            curMediosPagoOld.moveToFirst();
            // The row named "01-Comodin" cannot be renamed. This check runs after the duplicate
            // scan, so a duplicate name is reported first.
            if (curMediosPagoOld.getString(0).equals("01-Comodin")){
            	Toast.makeText(this, "No se permite modificar el registro 01-Comodin.", Toast.LENGTH_LONG).show();
            	curMediosPagoOld.close();
            	helper.cerrar();
            	return;
            }
            
            // Movements and fixed movements are given the new name before the payment-method row
            // itself is renamed at the step below.
            helper.updateMediosPagoMovimientos(curMediosPagoOld.getString(0),mediosPagoText.getText().toString());
            helper.updateMediosPagoMovFijos(curMediosPagoOld.getString(0),mediosPagoText.getText().toString());
            curMediosPagoOld.close();
            helper.updateRecordMedioPago(Long.valueOf(idText.getText().toString()), mediosPagoText.getText().toString());
            Toast.makeText(this, "Registro actualizado", Toast.LENGTH_LONG).show();        
            mediosPagoText.setText("");
            idText.setText("0");
            // The refreshed cursor is moved to the same index as the row that was edited.
            li_row = c.getPosition();
    	}

        // Requerying replaces the stale cursor. DisplayRecord then fills both fields again from
        // the row at li_row, which overrides the blank name and "0" id set above, so the form ends
        // on a stored row in edit mode.
        c.close();
        c = helper.getAllMediosPago();
        c.moveToPosition(li_row);
        DisplayRecord(c);
        helper.cerrar();    	
    	
    }
    
    /*#**************************** B O T Ó N  I N S E R T A R  R E G I S T R O *************************************************#*/    
    // Botón btnMcInsertar
    public void btnMcInsertar(View view) {
    	EditText mediosPagoText = findViewById(R.id.etMpMedioPago);
    	EditText idText = findViewById(R.id.etId);
        
		// Enters insert mode only on screen; nothing is written until btnActualizar is pressed.
		idText.setText("0");
		mediosPagoText.setText("");
		mediosPagoText.requestFocus();
    }
    
    /*#************************************* B O T Ó N  E L I M I N A R ******************************************************#*/
    // Botón eliminar
    public void btnEliminar(View view) {
    	// Only "Si" runs EliminarRegistro. Because the dialog is cancelable, it can also be
    	// dismissed without a choice, and then no toast is shown.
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
    					Toast.makeText(JMediosPago.this, "Registro no eliminado",
    							Toast.LENGTH_LONG).show();
    				}
    			});
    	AlertDialog alert11 = builder1.create();
    	alert11.show();
    } 
    
    public void EliminarRegistro(){
    	EditText idText = findViewById(R.id.etId);
        EditText mediosPagoText = findViewById(R.id.etMpMedioPago);
        
        Handler_sqlite helper = new Handler_sqlite(this);
        helper.abrir();
        
        // Id "0" is the insert mode, which has no stored payment method to delete.
        if (idText.length() > 0 && !idText.getText().toString().equals("0"))
        {
            // Related records are looked up under the stored name, not the text in the field.
            Cursor curMediosPagoOld = helper.getMediosPagoRowId(Long.valueOf(idText.getText().toString()));
            curMediosPagoOld.moveToFirst();
            String medioPago = curMediosPagoOld.getString(0);
            curMediosPagoOld.close();
            // Obtener la cantidad de registros de movimientos relacionados con el registro a eliminar...
            Cursor curMovimientos = helper.getReporteMovMedioPago(medioPago);
            // Any movement that uses this name blocks the delete, so no recorded entry is left
            // pointing at a missing payment method.
            if (curMovimientos.getCount() > 0)
            {
                Toast.makeText(this, "No es posible eliminar el registro, ya que hay registros relacionados en Asientos Contables.", Toast.LENGTH_LONG).show();
                curMovimientos.close();
                helper.cerrar();
                return;
            }
            curMovimientos.close();
            // Obtener la cantidad de registros de movimientos fijos relacionados con el registro a eliminar...
            Cursor curMovFijos = helper.getReporteMovFijosMedioPago(medioPago);
            if (curMovFijos.getCount() > 0)
            {
                Toast.makeText(this, "No es posible eliminar el registro, ya que hay registros relacionados en Movimientos Fijos.", Toast.LENGTH_LONG).show();
                curMovFijos.close();
                helper.cerrar();
                return;
            }
            curMovFijos.close();
        	
        	// The row is deleted by id, and only after both reference checks return no rows.
        	helper.deleteRecordMedioPago(Long.valueOf(idText.getText().toString()));
            
        	Toast.makeText(this, "Registro eliminado", Toast.LENGTH_LONG).show();
        }
        
        // The refresh also runs in insert mode, when nothing was deleted. It shows the last row,
        // or clears the form into insert mode if the table is now empty.
        c.close();
        c = helper.getAllMediosPago();
        if (c.moveToLast()) {
        	DisplayRecord(c); 
        } else {
        	idText.setText("0");
        	mediosPagoText.setText("");
        	mediosPagoText.requestFocus();
        }
        helper.cerrar();        
    }
    
}
