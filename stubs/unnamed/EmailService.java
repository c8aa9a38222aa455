package unnamed;

// SKELETON (issue 7 writes the sign-in service stand-in)
final class EmailService {
    static String send(String email, String accountId, String accountKey, String code, String vendor, String type) {
        return "0";
    }
}
