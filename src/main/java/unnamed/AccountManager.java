package unnamed;

// SKELETON (issue 7 writes the account store)
final class AccountManager {
    void setAccount(boolean registered, String email, String password) {
    }
}
