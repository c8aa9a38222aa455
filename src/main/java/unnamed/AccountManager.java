package unnamed;

// The user's account, kept in the record store
final class AccountManager {
    private RecordStorage storage;

    AccountManager() {
        storage = new RecordStorage("Account_DB");
    }

    void setAccount(boolean registered, String email, String password) {
        if (registered) {
            storage.saveName(email + "#" + password);
        }
    }

    boolean hasAccount() {
        return storage.hasRecords();
    }
}
