package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * ScoreStore.java This class is used for 
 * Recording and  retrieving HigestScore
 *
 */
public final class ScoreStore {

	private RecordStore store;
	private String storeName = "HighScore";
public static String highScore;

	private int recordCount = 0;

	ScoreStore() {
		recordCount =countRecords();
		
	}
	
	public final void saveRecord(String levelScore) { //for saving the record in RMS

		try {
			store = RecordStore.openRecordStore(storeName, true);

			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			DataOutputStream ds = new DataOutputStream(bo);

			ds.writeUTF(levelScore);

			ds.flush();
			byte b[] = bo.toByteArray();
			store.addRecord(b, 0, b.length);

			bo.reset();
			bo.close();
			ds.close();
			store.closeRecordStore();

		} catch (Exception e) {

			System.out.println("Exception in saving record into RMS.");
			try {
				store.closeRecordStore();
			} catch (Exception e2) {

			}
		}
	}// end saveRecord();

	 public final void loadRecords() { // the last stored record becomes the high score
			 
		 try{
			 store=RecordStore.openRecordStore(storeName,true);
			 RecordEnumeration records=store.enumerateRecords(null,null,true);
			 highScore="";
			 System.out.println("no of records are**************/"+store.getNumRecords());
			 while(records.hasNextElement()){
				int recordId=records.nextRecordId();
				ByteArrayInputStream bi=new ByteArrayInputStream(store.getRecord(recordId));
				DataInputStream  di=new DataInputStream(bi);
				highScore=di.readUTF();
				 System.out.println("high sbore is****************/"+highScore);
			 }
			 store.closeRecordStore();
		 	}catch(Exception e) {

			 System.out.println("Exception in reading record into RMS."+e);
					
		 }
	 
}// end loadRecords();
 
	private int countRecords() { //counting total number of records 
		int n = 0;

		try {
			store = RecordStore.openRecordStore(storeName, true);
			n = store.getNumRecords();
			store.closeRecordStore();
		} catch (Exception e) {

		}
		return n;
	}// end countRecords();
	
	
public final void clearRecords(){
	 int id=0;
 	try{
 		store=RecordStore.openRecordStore(storeName,true);
 		RecordEnumeration records=store.enumerateRecords(null,null,true);
 		
 	if(records.numRecords()>0)
 {
 	while(records.hasNextElement()&&records.numRecords()>0){
 			id=records.nextRecordId();
 	     store.deleteRecord(id);
 	     records.reset();
 	     }
             
 }
     	store.closeRecordStore();
 }
 catch(Exception e){
     	System.out.println("Problen in delete histroy DB="+e);
 }

}// end clearRecords();


}// end of class ScoreStore{}
