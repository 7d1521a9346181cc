/*
 * Stand-in for the app store's billing service, which is not rebuilt. It answers unpaid; only a
 * test's own call to setPaidForTest may make it answer paid.
 */
package billing;

public final class Billing {
    private static boolean sPaid = false;

    private Billing() {
    }

    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    /** Asks the store to buy the product; true only when it was paid. */
    public static boolean purchase(String productId) {
        return sPaid;
    }
}
