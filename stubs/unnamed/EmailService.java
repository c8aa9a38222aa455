// Stand-in for the vendor's sign-in service (the account sign-up), which cannot be reached here:
// no network; it answers "1" when the email looks like an address and the account id / key are
// non-empty, else "0".
package unnamed;

final class EmailService {
    static String send(String email, String accountId, String accountKey, String code, String vendor, String type) {
        if (email.length() > 5 && email.indexOf("@") != -1 && email.indexOf(".") != -1
                && accountId.length() > 0 && accountKey.length() > 0) {
            return "1";
        }
        return "0";
    }
}
