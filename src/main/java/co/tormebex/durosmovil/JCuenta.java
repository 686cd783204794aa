/*
 * Lets the user browse, create, rename and delete accounting accounts kept through Handler_sqlite.
 * The field c holds a cursor over all accounts. The four navigation buttons move it, and every
 * write method closes it and queries it again so the form shows current data. The id field is a
 * mode flag: "0" means the next save inserts a new account, and any other value is the stored id
 * of the account being edited. Renames are copied into accounting entries and fixed movements, and
 * deletes are refused while either still refers to the account.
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

public class JCuenta extends Activity{

    /**
     * Shared by onCreate, the button listeners and the write methods. It is replaced after each
     * insert, update and delete, and closed in onDestroy.
     */
    Cursor c;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_cuentas);
		setTitle("Cuentas");
	    final Handler_sqlite entry = new Handler_sqlite(this);
	    entry.abrir();
	    c  = entry.getAllCuentas();
	    // The form opens on the last account. With no accounts, the id is set to "0" so the first
	    // save inserts.
	    if (c.moveToLast()) {
	    	DisplayRecord(c);
	    }else{
		EditText idTxt = findViewById(R.id.etId);
	    	idTxt.setText("0");
	    } 

	    entry.cerrar();
	    
     	/*Inicio*/
     	ImageButton inicioBtn = findViewById(R.id.ibtnInicio);
     	inicioBtn.setOnClickListener(new View.OnClickListener() {
     		public void onClick(View view) {
     			if (c.moveToFirst()) {
     				DisplayRecord(c);
     			}
     		}       
     	});
     	     	
     	/*Siguiente*/
     	ImageButton siguienteBtn = findViewById(R.id.ibtnSiguiente);
        siguienteBtn.setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
              // The isLast guard keeps the cursor on the last row instead of letting moveToNext
              // step past the end.
              if (!c.isLast()) {
      		    if (c.moveToNext()) {
      			    DisplayRecord(c);
      		    }
      	    }
          }       
        });
        
     	/*Anterior*/
     	ImageButton anteriorBtn = findViewById(R.id.ibtnAnterior);
     	anteriorBtn.setOnClickListener(new View.OnClickListener() {
     		public void onClick(View view) {
     			// Likewise, isFirst stops moveToPrevious from moving before the first row.
     			if (!c.isFirst()) {
        			if (c.moveToPrevious()) {
        				DisplayRecord(c);
        			}
     			}
     		}       
     	});
     	     	
     	/*Fin*/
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
     * Column 0 of the account cursor is the name and column 1 is the id; both are shown as text.
     */
    public void DisplayRecord(Cursor c){

        EditText cuentaTxt;
        EditText idTxt;

	    cuentaTxt = findViewById(R.id.etCtaCuenta);
	    idTxt = findViewById(R.id.etId);
	    cuentaTxt.setText(c.getString(0));
	    idTxt.setText(c.getString(1));
	    
    }
    
	/**
	 * Only an empty name is refused here. Duplicates and unchanged names are checked in
	 * ActualizarRegistro.
	 */
	public void btnActualizar(View v) {
    	
		//Variables
		EditText cuentaTxt;
		
		cuentaTxt = findViewById(R.id.etCtaCuenta);

		if(cuentaTxt.length()==0){
    		Toast.makeText(JCuenta.this, "Es necesario ingresar el Nombre de la Cuenta", Toast.LENGTH_LONG).show();

		}else{
			
			//Crea la cuenta contable
			ActualizarRegistro();
		}
    }

	/**
	 * Id 0 inserts a new account, and any other id renames that account. In both cases the name
	 * must not match any other stored name; the match is exact and case-sensitive.
	 */
	public void ActualizarRegistro(){
		
		Cursor curCuentas;
		Cursor curCuentaOld;

	    EditText cuentaTxt;
	    EditText idTxt;
	    	    
	    cuentaTxt = findViewById(R.id.etCtaCuenta);
	    idTxt = findViewById(R.id.etId);
	    
	    //Variables auxiliares
	    int liRow;
	    // The id field must hold an integer, or parseInt throws.
	    int liId = Integer.parseInt(idTxt.getText().toString());
	    int liRepetido = 0;
	    
		Handler_sqlite entry = new Handler_sqlite(this);
		entry.abrir();
		
		curCuentas = entry.getAllCuentas();
		
		//Comprobar description, si ya existe, no almacenarla
		
		if (liId==0) {
			// Any exact match with an existing name stops the insert.
			curCuentas.moveToFirst();		
			while (curCuentas.isAfterLast() == false) {
				if (cuentaTxt.getText().toString().equals(curCuentas.getString(0))) {
					liRepetido = 1;
					break;
				}
				curCuentas.moveToNext();
			}
			
			curCuentas.close();
			if (liRepetido!=0) {
			    Toast.makeText(JCuenta.this, "La cuenta ya existe... Favor revisar.", Toast.LENGTH_LONG).show(); 
			    entry.cerrar();
			    return;
			}else{
	
			    entry.insertarCuenta(cuentaTxt.getText().toString() );

			    Toast.makeText(JCuenta.this, "Registro insertado.", Toast.LENGTH_LONG).show();    	
	
			    //Limpiar datos de la forma
			    cuentaTxt.setText("");
			    idTxt.setText("0");
			    
			    // The old row count is the position of the new last row after the query. For
			    // example, with 3 accounts liRow is 3, and the new cursor has 4 rows at positions
			    // 0 to 3.
			    liRow = c.getCount();
			    
			    c.close();
			    c = entry.getAllCuentas();
			    c.moveToPosition(liRow);
			    DisplayRecord(c);	    
			}
		}else{
			// A match on the account's own id means the name was not changed. A match on another
			// id is a duplicate.
			curCuentas.moveToFirst();		
			while (curCuentas.isAfterLast() == false) {
				if (cuentaTxt.getText().toString().equals(curCuentas.getString(0))) {
					if (idTxt.getText().toString().equals(curCuentas.getString(1))) {
						Toast.makeText(JCuenta.this, "No se han realizado cambios en la descripción.", Toast.LENGTH_LONG).show();   
						curCuentas.close();
						entry.cerrar();
						return;
					}else{
		    		    liRepetido = 1;
		    		    break;
					}
				}
				curCuentas.moveToNext();
			}
			curCuentas.close();
			if (liRepetido!=0) {
			    Toast.makeText(JCuenta.this, "La cuenta ya existe... Favor revisar.", Toast.LENGTH_LONG).show(); 
			    entry.cerrar();
			    return;
			}else{
				// The old name is read before the account row is updated. Entries and fixed
				// movements refer to the account by that name, so they must be renamed first, or
				// they would still point to the old name.
				curCuentaOld = entry.getCuentaRowId(Long.valueOf(idTxt.getText().toString()));
				curCuentaOld.moveToFirst();
				
				// The account named "01-Comodin" can never be renamed.
				if (curCuentaOld.getString(0).equals("01-Comodin")) {
	    		    Toast.makeText(JCuenta.this, "No se permite modificar el registro 01-Comodin.", Toast.LENGTH_LONG).show();   
	    		    curCuentaOld.close();
	    		    entry.cerrar();
	    		    return;
				}
				
				entry.updateCuentasMovimientos(curCuentaOld.getString(0), cuentaTxt.getText().toString());
				entry.updateCuentasMovimientosFijos(curCuentaOld.getString(0), cuentaTxt.getText().toString());
				curCuentaOld.close();
				
				entry.updateRecordCuenta(Long.valueOf(idTxt.getText().toString()), cuentaTxt.getText().toString());
				Toast.makeText(JCuenta.this, "Registro actualizado", Toast.LENGTH_LONG).show();
				
			    //Limpiar datos de la forma
			    cuentaTxt.setText("");
			    idTxt.setText("0");

			    // The current position is kept, so after the new query the form stays on the same
			    // row index.
			    liRow = c.getPosition();
			    
			    c.close();
			    c = entry.getAllCuentas();
			    c.moveToPosition(liRow);
			    DisplayRecord(c);
			}
		}
	    
		entry.cerrar();	
		
	}
	    
	/**
	 * Switches the form to insert mode by setting the id to "0" and clearing the name.
	 */
	public void btnMcInsertar(View v) {
		EditText cuentaTxt = findViewById(R.id.etCtaCuenta);
		EditText idTxt = findViewById(R.id.etId);
		
		idTxt.setText("0");
		
		/*Limpiar datos de la forma*/
		cuentaTxt.setText("");
		
		cuentaTxt.requestFocus();
	}
	
	/*Eliminar*/
    public void btnEliminar(View view) {
    	// Deletion runs only after the user picks "Si"; "No" just shows a message.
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
			        Toast.makeText(JCuenta.this, "Registro no eliminado", Toast.LENGTH_LONG).show();
			        }
                });
		
		AlertDialog alert11 = builder1.create();
		alert11.show();
   } 

	//BorraR Registro actual
	public void EliminarRegistro(){

		EditText idTxt;
		EditText cuentaTxt;
		Cursor curMovimientos;
			
		idTxt = findViewById(R.id.etId);
		cuentaTxt = findViewById(R.id.etCtaCuenta);

	    //Eliminar (botón)
        Handler_sqlite entry = new Handler_sqlite(this);
        entry.abrir();
        
        // Id "0" is the insert mode, which has no stored account to delete.
        if (idTxt.length()>0 && !idTxt.getText().toString().equals("0")){
            
            // An account cannot be deleted while any accounting entry or fixed movement refers to
            // its stored name, whatever the name field holds. "1900-01-01" is passed as the start
            // date for the search.
            Cursor curCuentaOld = entry.getCuentaRowId(Long.valueOf(idTxt.getText().toString()));
            curCuentaOld.moveToFirst();
            String cuenta = curCuentaOld.getString(0);
            curCuentaOld.close();
            curMovimientos = entry.getReporteMovimientos("",cuenta,"1900-01-01");
            if (curMovimientos.getCount()>0) {
    			Toast.makeText(JCuenta.this, "No es posible eliminar el registro, ya que hay registros relacionados en Asientos Contables.", Toast.LENGTH_LONG).show();
    			curMovimientos.close();
    			entry.cerrar();
    			return;
            }
            curMovimientos.close();
            
            // Fixed movements that refer to the same stored name also block the delete.
            curMovimientos = entry.getReporteMovimientosFijos(cuenta); 
            if (curMovimientos.getCount()>0) {
    			Toast.makeText(JCuenta.this, "No es posible eliminar el registro, ya que hay registros relacionados en Movimientos Fijos.", Toast.LENGTH_LONG).show();
    			curMovimientos.close();
    			entry.cerrar();
    			return;
            }
            curMovimientos.close();
             
        	entry.deleteRecordCuenta(Long.valueOf(idTxt.getText().toString()));
            Toast.makeText(JCuenta.this, "Registro eliminado", Toast.LENGTH_LONG).show();
        }
                
        // The cursor is queried again even when nothing was deleted (id "0"). The form then moves
        // to the last account, or to an empty insert form if no accounts remain.
        c.close();
        c  = entry.getAllCuentas();

        if (c.moveToLast()) {
    	    DisplayRecord(c);

        }else{
        	idTxt.setText("0");
        	/*Limpiar datos de la forma*/
        	cuentaTxt.setText("");

        	cuentaTxt.requestFocus();
        }

        entry.cerrar();

	}
}
