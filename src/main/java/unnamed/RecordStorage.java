/*
 * Keeps one UTF-encoded string in an RMS record store opened or created under the given name.
 * saveName writes the string as a new record in an empty store or overwrites record ID 1, loadName
 * reads back the first enumerated record, and hasRecords reports whether any record exists.
 * Failures are printed and turned into the string "Error" or false instead of being thrown.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The Class RecordStorage.
 */
final class RecordStorage {
	
	/** The record name. */
	private String recordName = "";
	 
 	/** The store. */
 	private RecordStore store;
	
	/**
	 * Instantiates a new record storage.
	 * 
	 * @param recordName the record name
	 */
	protected RecordStorage(String recordName) {
		this.recordName = recordName;
		try {
			// Passing true creates the store when it is absent; on failure the exception is only
			// printed and store stays null.
			this.store = RecordStore.openRecordStore(recordName, true);
		} catch (Exception e) {
			System.out.println("" + e);
		}
	}
	
	/**
	 * Save name.
	 * 
	 * @param name the name
	 */
	public void saveName(String name) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream outStr = new DataOutputStream(baos);
 		try {
 			// writeUTF prefixes the bytes with a two-byte length, which readUTF in loadName
 			// depends on.
 			outStr.writeUTF(name);
 			byte[] b = baos.toByteArray();
 			// RMS gives the first record added to a store ID 1, so later saves replace that same
 			// record instead of adding more.
 			if (store.getNumRecords() == 0) {
 				store.addRecord(b, 0, b.length);
 			} else {
 				System.out.println("set record name = " + name);
 				store.setRecord(1, b, 0, b.length);
 			}
 		} catch (IOException e) {
 			System.out.println(e);
 			e.printStackTrace();
 		} catch (RecordStoreException e) {
 			System.out.println(e);
 			e.printStackTrace();
 		}
	}
	
	/**
	 * Load name.
	 * 
	 * @return the string
	 */
	public String loadName() {
		try {
			// With no filter or comparator the order is unspecified, but when only saveName has
			// written there is just one record to return.
			RecordEnumeration recordEnum = store.enumerateRecords(null, null,
 					true);
 			if (!recordEnum.hasNextElement()) {
 				return "Error";
 			}
 			if (recordEnum.numRecords() > 0) {
 				int recId = recordEnum.nextRecordId();
 				byte[] rec = store.getRecord(recId);
 				ByteArrayInputStream bais = new ByteArrayInputStream(rec);
 				DataInputStream dis = new DataInputStream(bais);
 				String name = dis.readUTF();
 				System.out.println("name = " + name);
 				return name;
 			}
 			return "Error";
 		} catch (RecordStoreException e) {
 			System.out.println(e);
 			e.printStackTrace();
 		} catch (EOFException e) {
 			System.out.println("getfileName seting EOFException" + e);
 			e.printStackTrace();
 		} catch (IOException e) {
 			System.out.println(e);
 			e.printStackTrace();
 		}
		// Reached only after one of the exceptions above has been caught.
		return "Error";
	}
	
	/**
	 * Checks for records.
	 * 
	 * @return true, if successful
	 */
	public boolean hasRecords() {
		try {
 			if (store.getNumRecords() >= 1) {
 				return true;
 			}
 			return false;
 		} catch (Exception e) {
 			return false;
 		}
 	}
}
