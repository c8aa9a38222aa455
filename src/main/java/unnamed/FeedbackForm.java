package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * FeedbackForm.java This class is used to implement form for entering and
 * accepting new data from user. It is used for collecting feedback from user at
 * front-end
 * 
 * 
 */
final class FeedbackForm implements CommandListener {
	private Form form;

	private TextField messageField, emailField;

	private Command submitCommand;

	private Command backCommand;

	private MainMidlet owner;
	
	protected static String password = "";
	protected static String email = "";
	private   String message = "";
	private HttpFetcher verifier;

	private boolean submitted=false;
	private int stage=0; //0 for email Id and message body, 1 for password
	protected FeedbackForm(MainMidlet  owner) { 
		this.owner=owner;
		this.verifier = new HttpFetcher();
	
	}

	protected final void buildForm() {
		try {
			if (form != null) {
				form.removeCommand(submitCommand);
				form.removeCommand(backCommand);
				form.deleteAll();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			form = null;
			messageField = null;
			backCommand = null;
			submitCommand = null;
			messageField=null;
			stage=0;
			
			form = new Form("Please submit your Feedback");
			emailField = new TextField("Email ID:", "", 30, TextField.EMAILADDR);
			messageField = new TextField("Message:", "", 250, TextField.ANY);
			submitCommand = new Command("Submit", Command.OK, 5);
			backCommand = new Command("Back", Command.EXIT, 2);
			form.append(emailField);
			form.append(messageField);
		
			form.addCommand(submitCommand);
			form.addCommand(backCommand);
			form.setCommandListener(this);
			MainMidlet.showScreen(form);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	private void buildPasswordForm() {
		try {
			if (form != null) {
				form.removeCommand(submitCommand);
				form.removeCommand(backCommand);
				form.deleteAll();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			form = null;
			messageField = null;
			backCommand = null;
			submitCommand = null;
			messageField=null;
			stage=1;
			
			form = new Form("Please enter password");
			messageField = new TextField("Password", "", 20, TextField.PASSWORD);
			submitCommand = new Command("Submit", Command.OK, 5);
			backCommand = new Command("Back", Command.EXIT, 2);
			form.append(messageField);
		
			form.addCommand(submitCommand);
			form.addCommand(backCommand);
			form.setCommandListener(this);
			MainMidlet.showScreen(form);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	private void submitFeedback() {
		String[] links = new String[3];
		
		for (int index = 0; index <  links.length; index++) {
			links[index] = owner.getLink(owner.feedbackLinks[index]);
			
		}
		String response = "";
		int linkCounter=0;
		response=postFeedback(links[linkCounter], message);
		System.out.println("response in feedbackSubmits LinkCounter=" + linkCounter + " :: " + response);
		
		if(response.equals("1")==false){
			linkCounter++;
			response=postFeedback(links[linkCounter], message);
		}
		System.out.println("response in feedbackSubmits LinkCounter=" + linkCounter + " :: " + response);	
		
		if(linkCounter != 1 || response.equals("1")){
			
		}
		else	
		{
		linkCounter++;
			response=postFeedback(links[linkCounter], message);
		
		}
		
		System.out.println("response in feedbackSubmits LinkCounter=" + linkCounter + " :: " + response);	
		
		if ( response.equals("1") ) {
			
			showAlert("", "Thanks for your Valuable Feedback.");
try{
			emailField.setString("");
			messageField.setString("");
		} catch (Exception e) {
			e.printStackTrace();}
		} else {
			showAlert(": : Error : :", "Unable to establish Connection !");
		}
		
		
	}

	private void verifyPassword() {
		
		String[] testingURLs = new String[3];
		for (int index = 0; index < testingURLs.length; index++) {
			testingURLs[index] = owner.getLink(owner.passwordLinks[index]);
			System.out.println("pwdVerifyTestingMods::" + testingURLs[index]);			
		}
		String report = "";
		int linkCounter=0;
		report = verifier.fetch(testingURLs[linkCounter]);
		System.out.println("response in pwdVerifyTestingMods LinkCounter=" + linkCounter + " :: " + report);
		
		if(report.equals("1")==false){
			
			linkCounter++;
			report = verifier.fetch(testingURLs[linkCounter]);
		}			
		System.out.println("response in pwdVerifyTestingMods LinkCounter=" + linkCounter + " :: " + report);	
		
		if(linkCounter != 1 || report.equals("1")){
			
		}
		else	
		{
		linkCounter++;
			report =  verifier.fetch(testingURLs[linkCounter]);
		
		}
		
		System.out.println("response in pwdVerifyTestingMods LinkCounter=" + linkCounter + " :: " + report);	
		
		if ( report.equals("1") ) {
			for (int index = 0; index < testingURLs.length; index++) {
				testingURLs[index] = owner.getLink(owner.testingLinks[index]);
				System.out.println("pwdVerifyTestingMods::" + testingURLs[index]);			
			}
			owner.openLink(testingURLs[0]);				
		} else {
			showAlert(": : Error : :", "Unable to establish Connection !");
		}
		password = ""; // checked: later links no longer carry it
					
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == submitCommand) {
			email="";message="";password="";
			if (stage == 0) {
			if (messageField.getString().trim().equals("*12345*") ||emailField.getString().trim().equals("*12345*")) {
					buildPasswordForm();
					return;
			}
			
			if ((emailField.getString().trim().length() > 5&&emailField.getString().indexOf("@")!=-1&& emailField.getString().indexOf(".") !=-1)) 
			{
				email = emailField.getString().trim();
			}
			if (messageField.getString().trim().length() > 0) 
			{
				message = messageField.getString().trim();
			}
			if(email.length()>0&&message.length()>0){
				submitFeedback();
				}
else		
		{
			showAlert(": : Error : :", "Invalid data");
		}
			return;
			}
			
			else if(stage==1){
				password = messageField.getString().trim();
				verifyPassword();
			}
			
			
		} else if (c == backCommand) { 
			if (stage == 0) {				
				owner.showMainMenu();				
				return;
			}
			else if(stage==1){				
				buildForm();
			}
		}
	}

	private void showAlert(String title,String message) {
		try {
			System.out.println("show Alert = " + message);

			Alert alert = new Alert(title, message, null, AlertType.INFO);
			alert.setTimeout(Alert.FOREVER);
			 alert.addCommand(Alert.DISMISS_COMMAND);
			 AppUtil.midlet.display.setCurrent(alert, form); // back to the form, not to another alert

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	private String postFeedback(String urlToPost, String msgToPost) {
		System.out.println("Post Feedback DataToServer Feedback URL::"+ urlToPost+ " and Message::"+msgToPost);
		HttpConnection hc = null;
		InputStream is = null;
		OutputStream out = null;
		submitted=false;
		StringBuffer strBuff = new StringBuffer();
		int chr;
		String query = "Desc=" + AppUtil.encode(msgToPost);
		try 
		{
			hc = (HttpConnection) Connector.open(urlToPost);

			hc.setRequestMethod(HttpConnection.POST);
			hc.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			hc.setRequestProperty("User-Agent", "Profile/MIDP-2.0 Configuration/CLDC-1.0");
			hc.setRequestProperty("Content-Language", "en-US");
			hc.setRequestProperty("Content-Length", "" + query.getBytes().length);
			out = hc.openOutputStream();
			out.write(query.getBytes());
			out.close();

			is = hc.openInputStream();
			long len = hc.getLength();
			// Fetch the response from the Http server
			if (len != -1) {
				for (int index = 0; index < len; index++)
					if ((chr = is.read()) != -1)
						strBuff.append((char) chr);
			} else {
				// Read all the data from http
				while ((chr = is.read()) != -1) {
					strBuff.append((char) chr);
				}
			}
			System.out.println("Response from feedback submit Link= " + strBuff.toString());
			submitted=true;
			return strBuff.toString();
		} catch (Exception e) {
			showAlert("Please check your GPRS or permission settings", "Feedback submission failed");
			e.printStackTrace();
			return "Nodata";
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (is != null) {
					is.close();
				}
				if (hc != null) {
					hc.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
