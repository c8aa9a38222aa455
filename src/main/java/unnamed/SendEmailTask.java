/*
 * Runnable that sends a code through EmailService with MainMidlet's account credentials and, only
 * when the response equals "1", marks the account as set.
 */
package unnamed;

final class SendEmailTask implements Runnable {
    private final String code;

    SendEmailTask(String code) {
        this.code = code;
    }

    public final void run() {
        synchronized (this) {
            String response = EmailService.send("test@abc.com", MainMidlet.accountId, MainMidlet.accountKey, code, "vendorco", "1");
            if (response.equals("1")) {
                AppUtil.instance.accountManager.setAccount(true, "test@abc.com", "abc");
            }
        }
    }
}
