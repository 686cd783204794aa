package co.tormebex.durosmovil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Single helper over the "DurosMovil" database. Accounts and payment methods are keyed by their
 * name text, and movements store a copy of that name with no foreign key, so a rename must be
 * repeated in every table that uses it.
 */
public class Handler_sqlite extends SQLiteOpenHelper {
	
	public Handler_sqlite(Context ctx) {
		
		// Version 1. Raising it runs onUpgrade, which drops every table and recreates it, so all
		// stored data is lost.
		super(ctx, "DurosMovil", null, 1);
	}

	//Metodo onCreate que genera la base de datos:
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		//Definimos la sentencia SQL para la creación de la tabla:
		String s_sql = "CREATE TABLE movimientos (_id INTEGER PRIMARY KEY AUTOINCREMENT, cuenta TEXT, descripcion TEXT, valor INTEGER, fecha TEXT, medio_pago TEXT);";
		//Ejecutamos el string para crear la tabla:
		db.execSQL(s_sql);
		
		// The account name is the primary key. Inserting a name that already exists fails, and
		// insert() then returns -1 instead of throwing.
		s_sql = "CREATE TABLE cuentas (cuenta TEXT PRIMARY KEY);";
		db.execSQL(s_sql);
		
		s_sql = "CREATE TABLE medios_pago (medio_pago TEXT PRIMARY KEY);";
		db.execSQL(s_sql);
		
		s_sql = "CREATE TABLE activos_pasivos (_id INTEGER PRIMARY KEY AUTOINCREMENT, descripcion TEXT, costo INTEGER, valor_comercial INTEGER, fecha TEXT);";
		db.execSQL(s_sql);
		
		s_sql = "CREATE TABLE movimientos_fijos (_id INTEGER PRIMARY KEY AUTOINCREMENT, cuenta TEXT, descripcion TEXT, valor INTEGER, medio_pago TEXT);";
		db.execSQL(s_sql);
		
		// The "NN-" prefix makes the name ordering in getAllCuentas follow the number. The two
		// report queries exclude '01-Comodin' by this literal text, so after a rename that account
		// is no longer excluded.
		db.execSQL("INSERT INTO cuentas VALUES ('01-Comodin');");
		db.execSQL("INSERT INTO cuentas VALUES ('02-Deudas');");
		db.execSQL("INSERT INTO cuentas VALUES ('03-Urgencias');");
		db.execSQL("INSERT INTO cuentas VALUES ('04-Regalias');");
		db.execSQL("INSERT INTO cuentas VALUES ('05-Obligaciones');");
		
		db.execSQL("INSERT INTO medios_pago VALUES ('01-Comodin');");
		db.execSQL("INSERT INTO medios_pago VALUES ('02-Efectivo');");
		db.execSQL("INSERT INTO medios_pago VALUES ('03-Banco');");
		db.execSQL("INSERT INTO medios_pago VALUES ('04-Ahorro');");
	}

	//metodo onUpgrade para actualizar la base de datos (en realidad se eliminan las tablas y se generan nuevamente):
	@Override
	public void onUpgrade(SQLiteDatabase db, int version_ant, int version_nue) {
		
		// All five tables are dropped first because onCreate uses plain CREATE TABLE, which fails
		// on a table that already exists.
		db.execSQL("DROP TABLE IF EXISTS movimientos");
		db.execSQL("DROP TABLE IF EXISTS cuentas");
		db.execSQL("DROP TABLE IF EXISTS medios_pago");
		db.execSQL("DROP TABLE IF EXISTS activos_pasivos");
		db.execSQL("DROP TABLE IF EXISTS movimientos_fijos");
		onCreate(db);
	}
	
	//Agrega la columna medio_pago a movimientos_fijos con el valor por defecto:
	public void actualizarDb() {
		
		// Only valid on a movimientos_fijos that lacks medio_pago. onCreate already creates that
		// column, so on such a database the ALTER throws SQLException, and nothing here catches
		// it.
		getWritableDatabase().execSQL("ALTER TABLE movimientos_fijos ADD COLUMN medio_pago TEXT ;");
		// Overwrites medio_pago on every existing row, not just on rows where it is null.
		getWritableDatabase().execSQL("UPDATE movimientos_fijos SET medio_pago = '01-Comodin' ;");
	}
	
	//Metodo abrir:
	public void abrir(){
		
		try{
			
			// The first call creates the file and runs onCreate or onUpgrade. The returned
			// database is not kept, because later calls get the same open instance until close().
			this.getWritableDatabase();
			
		} catch (SQLException e){
	
			// The failure is only logged. Later calls to getWritableDatabase will try to open the
			// database again.
			Log.e("Error al abrir la base de datos", e.toString());
			
		}
	}
	
	//Metodo cerrar:
	public void cerrar(){
		
		this.close();
	}
	
	//Método insertar:
	public void insertarReg(String cuenta, String descripcion, String valor, String fecha, String medioPago){
		
		ContentValues values = new ContentValues();
		values.put("cuenta", cuenta);
		values.put("descripcion", descripcion);
		// valor arrives as text. The column has INTEGER affinity, so numeric-looking text is
		// stored as an integer and any other text stays text.
		values.put("valor", valor);
		values.put("fecha", fecha);
		values.put("medio_pago", medioPago);
		this.getWritableDatabase().insert("movimientos", null, values);
	}
	
	//Metodo leer el contenido de la base de datos:
	public String[] leer() {

		String s_columns[] = {"_id", "cuenta", "descripcion", "valor", "fecha", "medio_pago"};
		// There is no ORDER BY. The array holds one line per row, in the order the cursor returns
		// them, and is empty when the table is empty.
		Cursor c = this.getReadableDatabase().query("movimientos", s_columns, null, null, null, null, null);
		int filas = c.getCount();
		String[] result = new String[filas];
		
		int id = c.getColumnIndex("_id");
		int icta = c.getColumnIndex("cuenta");
		int idesc = c.getColumnIndex("descripcion");
		int ivlr = c.getColumnIndex("valor");
		int ifec = c.getColumnIndex("fecha");
		int idMedio = c.getColumnIndex("medio_pago");
		
		int contador = 0;
		
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			
			// Each line reads "id - cuenta - descripcion - valor - fecha - medio_pago". A null
			// column prints as "null".
			result[contador] = c.getString(id)+" - "+c.getString(icta)+" - "+c.getString(idesc)+" - "+c.getString(ivlr)+" - "+c.getString(ifec)+" - "+c.getString(idMedio)+"\n";
			contador++;
		}
		c.close();
		return result;
	}
	
	//Método para obtener todos los registros de la tabla movimientos:
	public Cursor getAllRecords() {

		String[] s_columns = {"_id", "cuenta", "descripcion", "valor", "fecha", "medio_pago"};
		return this.getReadableDatabase().query("movimientos", s_columns, null, null, null, null, null);
	}
	
	//Método para obtener un movimiento en un Cursor:
	public Cursor getMovimiento(long idMov) {
		
		String[] s_columns = {"_id", "cuenta", "descripcion", "valor", "fecha", "medio_pago"};
		// idMov is a long, so the concatenated condition holds only digits and an optional minus
		// sign.
		return this.getReadableDatabase().query("movimientos", s_columns, "_id = " + idMov, null, null, null, null);
	}
	
	//Método para eliminar un registro, busca por el Id:
	public void deleteRecord(long lo_id) {
		
		this.getWritableDatabase().delete("movimientos", "_id = " + lo_id, null);
	}
	
	//Método para eliminar todo el contenido de la tabla movimientos:
	public void deleteAll() {
		
		this.getWritableDatabase().delete("movimientos", null, null);
	}

	//Método para actualizar un registro:
	public void updateRecord(long lo_id, String cuenta, String descripcion, String valor, String fecha, String medioPago) {
		
		String s_update = "UPDATE movimientos SET cuenta = ?, " +
											" descripcion = ?, " +
											" valor = ?, " +
											" fecha = ?, " +
											" medio_pago = ? " +
					" WHERE _ID = ? ";
		// The bind order must match the order of the ? marks, with the id last for the WHERE. _ID
		// matches _id because SQLite column names are case-insensitive.
		Object[] o_bind={cuenta, descripcion, valor, fecha, medioPago, lo_id};
		try{
			// On failure the error is logged and swallowed, so the caller gets no signal that the
			// row was not updated.
			this.getWritableDatabase().execSQL(s_update, o_bind);
		}
		catch (SQLException e1){
			Log.e("Error actualizando movimiento", e1.toString());
		}
	}
	
	//Metodo para obtener un Cursor conteniendo todas las cuentas de la tabla cuentas ordenados por el Nombre de la Cuenta (columna cuenta):
	public Cursor getAllCuentas() {
		
		// rowid is selected explicitly because cuentas has a TEXT primary key and no _id column.
		// This rowid is the id that deleteRecordCuenta, updateRecordCuenta and getCuentaRowId
		// expect.
		String[] s_columns = {"cuenta", "rowid"};
		return this.getReadableDatabase().query("cuentas", s_columns, null, null, null, null, "cuenta");
	}
	
	//Método insertar la cuenta en la tabla cuentas:
	public void insertarCuenta(String cuenta){
		
		ContentValues values = new ContentValues();
		values.put("cuenta", cuenta);
		this.getWritableDatabase().insert("cuentas", null, values);
	}
	
	//Método para eliminar un registro de la tabla cuentas, busca por el Id:
	public void deleteRecordCuenta(long lo_id) {
		
		this.getWritableDatabase().delete("cuentas", " rowid = " + lo_id, null);
	}
	
	public Cursor getCuentaRowId(long row) {
		
		return this.getReadableDatabase().rawQuery("SELECT m.cuenta FROM cuentas m WHERE rowid =  '"+row+"' ",null);
	}
	
	//Método para actualizar el nombre de la cuenta en los Movimientos Contables:
	public void updateCuentasMovimientos(String cuentaOld, String cuentaNew){
		
		// A rename is three separate statements: this one, updateCuentasMovimientosFijos and
		// updateRecordCuenta. They share no transaction, so if one fails the names fall out of
		// step.
		String s_update = "UPDATE movimientos SET cuenta = ? WHERE cuenta = ? ";
		Object[] o_bind={cuentaNew, cuentaOld};
		try{
			this.getWritableDatabase().execSQL(s_update, o_bind);
		}
		catch (SQLException sqle){
			Log.e("Error actualizando la Cuenta en los Movimientos Contables", sqle.toString());
		}
	}
	
	//Método para actualizar el nombre de la cuenta en los Movimientos Fijos:
	public void updateCuentasMovimientosFijos(String cuentaOld, String cuentaNew){
		
		String s_update = "UPDATE movimientos_fijos SET cuenta = ? WHERE cuenta = ? ";
		Object[] o_bind={cuentaNew, cuentaOld};
		try{
			this.getWritableDatabase().execSQL(s_update, o_bind);
		}
		catch (SQLException sqle){
			Log.e("Error actualizando la Cuenta en los Movimientos Fijos", sqle.toString());
		}
	}
	
	//Método para actualizar el nombre de la cuenta en la tabla cuentas:
	public void updateRecordCuenta(long row, String cuentaNew) {
		
		// A new name that already exists breaks the primary key. The error is logged here and the
		// row keeps its old name.
		String s_update = "UPDATE cuentas SET cuenta = ? WHERE rowid = ? ";
		Object[] o_bind={cuentaNew, row};
		try{
			this.getWritableDatabase().execSQL(s_update, o_bind);
		}
		catch (SQLException sqle){
			Log.e("Error actualizando la Cuenta", sqle.toString());
		}
	}
	
	//Metodo para obtener un Cursor de Movimientos Fijos filtrado por la cuenta:
	public Cursor getReporteMovimientosFijos(String cuenta) {
		
		// Only the cuenta column comes back, so the result is useful for its row count or for
		// checking that a row exists. A null argument becomes the text "null".
		return this.getReadableDatabase().rawQuery("SELECT m.cuenta FROM movimientos_fijos m WHERE m.cuenta = ? ", new String[] {String.valueOf(cuenta)});
	}
	
	//Metodo para obtener un Cursor de Movimientos Fijos filtrado por el medio de pago:
	public Cursor getReporteMovFijosMedioPago(String medioPago) {
				
		return this.getReadableDatabase().rawQuery("SELECT m.medio_pago FROM movimientos_fijos m WHERE m.medio_pago = ? ", new String[] {String.valueOf(medioPago)});
	}
	
	//Metodo para obtener un Cursor de Movimientos Contables filtrado por el medio de pago:
	public Cursor getReporteMovMedioPago(String medioPago) {
				
		return this.getReadableDatabase().rawQuery("SELECT m.medio_pago FROM movimientos m WHERE m.medio_pago = ? ", new String[] {String.valueOf(medioPago)});
	}
	
	//Método para guardar los valores por defecto de la clase de Cuentas Contables:
	public void insertarCuentasDefault(){
		
		// These are the same names that onCreate seeds. Any that are already present hit the
		// primary key and are skipped, so repeated calls add no duplicates.
		insertarCuenta("01-Comodin");
		insertarCuenta("02-Deudas");
		insertarCuenta("03-Urgencias");
		insertarCuenta("04-Regalias");
		insertarCuenta("05-Obligaciones");
	}
	
	//Metodo para obtener un Cursor conteniendo todos los medios de pago de la tabla medios_pago ordenados por el Nombre del Medio de Pago (columna medio_pago):
	public Cursor getAllMediosPago() {
		
		String[] s_columns = {"medio_pago", "rowid"};
		return this.getReadableDatabase().query("medios_pago", s_columns, null, null, null, null, "medio_pago");
	}
	
	//Método insertar el medio de pago en la tabla medios_pago:
	public void insertarMedioPago(String medioPago){
		
		ContentValues values = new ContentValues();
		values.put("medio_pago", medioPago);
		this.getWritableDatabase().insert("medios_pago", null, values);
	}
	
	//Método para eliminar un registro de la tabla medios_pago, busca por el Id:
	public void deleteRecordMedioPago(long lo_id) {
		
		this.getWritableDatabase().delete("medios_pago", " rowid = " + lo_id, null);
	}
	
	//Metodo para obtener un registro de la tabla medios_pago:
	public Cursor getMediosPagoRowId(long row) {
		
		return this.getReadableDatabase().rawQuery("SELECT m.medio_pago FROM medios_pago m WHERE rowid =  '" + row + "' ", null);
	}
	
	//Método para actualizar el nombre del medio de pago en los Movimientos Contables:
	public void updateMediosPagoMovimientos(String medioPagoOld, String medioPagoNew) {
		
		String s_update = "UPDATE movimientos SET medio_pago = ? WHERE medio_pago = ? ";
		Object[] o_bind={medioPagoNew, medioPagoOld};
		try {
			this.getWritableDatabase().execSQL(s_update, o_bind);
		}
		catch (SQLException sqle) {
			Log.e("Error actualizando el Medio de Pago en los Movimientos Contables", sqle.toString());
		}
	}
	
	//Método para actualizar el nombre del medio de pago en los Movimientos Fijos:
	public void updateMediosPagoMovFijos(String medioPagoOld, String medioPagoNew) {
		
		String s_update = "UPDATE movimientos_fijos SET medio_pago = ? WHERE medio_pago = ? ";
		Object[] o_bind={medioPagoNew, medioPagoOld};
		try {
			this.getWritableDatabase().execSQL(s_update, o_bind);
		}
		catch (SQLException sqle) {
			Log.e("Error actualizando el Medio de Pago en los Movimientos Fijos", sqle.toString());
		}
	}
	
	//Método para actualizar el nombre del medio de pago en la tabla medios_pago:
	public void updateRecordMedioPago(long row, String medioPagoNew) {
		
		String s_update = "UPDATE medios_pago SET medio_pago = ? WHERE rowid = ? ";
		Object[] o_bind = {medioPagoNew, row};
		try{
			this.getWritableDatabase().execSQL(s_update, o_bind);
		}
		catch (SQLException sqle){
			Log.e("Error actualizando el Medio de Pago", sqle.toString());
		}
	}
	
	//Método para guardar los valores por defecto de la clase de Medios de Pago:
	public void insertarMediosPagoDefault(){
		
		insertarMedioPago("01-Comodin");
		insertarMedioPago("02-Efectivo");
		insertarMedioPago("03-Banco");
		insertarMedioPago("04-Ahorro");
	}

	//Metodo para generar el Estado de Resultados:
	public Cursor getEstadoResultados() {

		// Each row holds one account's sum, leaving out '01-Comodin' and accounts that net to 0.
		// estado_resultados is the total of all rows except '01-Comodin', repeated on every row.
		// For example, 02-Deudas -300, 03-Urgencias 500 and 01-Comodin 1000 give (02-Deudas, -300,
		// 200) and (03-Urgencias, 500, 200).
		return this.getReadableDatabase().rawQuery("SELECT m.cuenta, SUM(m.valor) AS valor, (SELECT SUM(a.valor) FROM movimientos a WHERE a.cuenta <> '01-Comodin') AS estado_resultados "
						+" FROM movimientos m "
						+" GROUP BY m.cuenta "
						+" HAVING SUM(m.valor) <> 0 "
						+" AND m.cuenta <> '01-Comodin' "
						+" ORDER BY m.cuenta ", null);
	}
	
	//Metodo para obtener un Cursor de movimientos contables filtrado por nombre de la cuenta, fecha del primer registro y descripción del movimiento:
	public Cursor getReporteMovimientos(String descr, String cta, String fecha_ini) {
		
		// cta is matched with LIKE, so '%' selects all accounts. descr is wrapped in % for a
		// substring match, and any % or _ inside it also act as wildcards. fecha is compared as
		// text, which sorts chronologically only in yyyy-MM-dd form.
		return this.getReadableDatabase().rawQuery("SELECT m.fecha AS fecha, m.valor AS valor, m.descripcion AS descripcion "
																					 	+" FROM movimientos m "
																					 	+" WHERE m.cuenta like ? "
																						+" AND m.fecha >= ? "
																					 	+" AND m.descripcion like ? "
																					 	+" ORDER BY m.fecha ",
																					 	new String[] {String.valueOf(cta), String.valueOf(fecha_ini), "%" + descr + "%"});
	}
	
	//Metodo para generar el Estado de Resultados por Medio de Pago:
	public Cursor getErMediosPago() {
		
		// Same scheme as getEstadoResultados, grouped by payment method, with the overall figure
		// in the column named total.
		return this.getReadableDatabase().rawQuery("SELECT m.medio_pago, SUM(m.valor) AS valor, (SELECT SUM(a.valor) FROM movimientos a WHERE a.medio_pago <> '01-Comodin') AS total "
						 	+" FROM movimientos m "
						 	+" GROUP BY m.medio_pago "
						 	+" HAVING SUM(m.valor) <> 0 "
						 	+" AND m.medio_pago <> '01-Comodin' "
						 	+" ORDER BY m.medio_pago ",null);
	}
	
	//Método insertar registro en la tabla activos_pasivos:
		public void insertarRegActPas(String descripcion, String costo, String valor_comercial, String fecha){
			
			ContentValues values = new ContentValues();
			values.put("descripcion", descripcion);
			values.put("costo", costo);
			values.put("valor_comercial", valor_comercial);
			values.put("fecha", fecha);
			this.getWritableDatabase().insert("activos_pasivos", null, values);
		}
		
		//Método para obtener todos los registros de la tabla activos_pasivos:
		public Cursor getAllRecordsActPas() {

			String[] s_columns = {"_id", "descripcion", "costo", "valor_comercial", "fecha"};
			return this.getReadableDatabase().query("activos_pasivos", s_columns, null, null, null, null, null);
		}
		
		//Método para obtener los registros de la tabla activos_pasivos ordenados por valor comercial de mayor a menor:
		public Cursor getBgActPas() {
			
			String[] s_columns = {"_id", "descripcion", "costo", "valor_comercial", "fecha"};
			// Highest valor_comercial comes first.
			return this.getReadableDatabase().query("activos_pasivos", s_columns, null, null, null, null, "valor_comercial desc");
		}	
		
		//Método para eliminar un registro de la tabla activos_pasivos, busca por el Id:
		public void deleteRecordActPas(long lo_id) {
			
			this.getWritableDatabase().delete("activos_pasivos", "_id = " + lo_id, null);
		}
		
		//Método para actualizar un registro de la tabla activos_pasivos:
		public void updateRecordActPas(long lo_id, String descripcion, String costo, String valor_comercial, String fecha) {
			
			// The bind array below must follow this order of ? marks, with the id last.
			String s_update = "UPDATE activos_pasivos SET descripcion = ?, " +
																						 	" costo = ?, " +
																							" valor_comercial = ?, " +
																							" fecha = ? " +
																	 				" WHERE _ID = ? ";
			Object[] o_bind={descripcion, costo, valor_comercial, fecha, lo_id};
			try{
				this.getWritableDatabase().execSQL(s_update, o_bind);
			}
			catch (SQLException e1){
				Log.e("Error actualizando activos_pasivos", e1.toString());
			}
		}
		
		//Método insertar registro en la tabla movimientos_fijos:
		public void insertarRegMovFijo(String cuenta, String descripcion, String valor, String medioPago){
			
			ContentValues values = new ContentValues();
			values.put("cuenta", cuenta);
			values.put("descripcion", descripcion);
			values.put("valor", valor);
			values.put("medio_pago", medioPago);
			this.getWritableDatabase().insert("movimientos_fijos", null, values);
		}
		
		//Método para obtener todos los registros de la tabla movimientos_fijos:
		public Cursor getAllRecordsMovFijo() {

			String[] s_columns = {"_id", "cuenta", "descripcion", "valor", "medio_pago"};
			return this.getReadableDatabase().query("movimientos_fijos", s_columns, null, null, null, null, null);
		}
		
		//Método para obtener un registro de la tabla movimientos_fijos:
		public Cursor getMovFijo(long idMov) {
			
			String[] s_columns = {"_id", "cuenta", "descripcion", "valor", "medio_pago"};
			return this.getReadableDatabase().query("movimientos_fijos", s_columns, "_id = " + idMov, null, null, null, null);
		}
		
		//Método para eliminar un registro de la tabla movimientos_fijos:
		public void deleteRecordMovFijo(long lo_id) {
		
			this.getWritableDatabase().delete("movimientos_fijos", "_id = " + lo_id, null);
		}
		
		//Método para actualizar un registro de la tabla movimientos_fijos:
		public void updateRecordMovFijo(long lo_id, String cuenta, String descripcion, String valor, String medioPago) {
		
			// The bind array below must follow this order of ? marks, with the id last.
			String s_update = "UPDATE movimientos_fijos SET cuenta = ?, " +
																						 	" descripcion = ?, " +
																							" valor = ?, " +
																							" medio_pago = ? " +
																	 				" WHERE _ID = ? ";
			Object[] o_bind={cuenta, descripcion, valor, medioPago, lo_id};
			try{
				this.getWritableDatabase().execSQL(s_update, o_bind);
			}
			catch (SQLException e1){
				Log.e("Error actualizando movimiento fijo", e1.toString());
			}
		}
}
