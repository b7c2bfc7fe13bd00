package billing;

/** A billing failure; Dispatcher.showBillingError picks its message by the type's ordinal. */
public class BillingError {
    public enum Type {
        CLIENT_NOT_READY, CLIENT_DISCONNECTED, PRODUCT_NOT_EXIST, CONSUME_ERROR, CONSUME_WARNING, ACKNOWLEDGE_ERROR,
        PENDING, QUERY_PURCHASES_ERROR, QUERY_DETAILS_ERROR, USER_CANCELLED, NETWORK_ERROR, BILLING_UNAVAILABLE,
        ITEM_UNAVAILABLE, DEVELOPER_ERROR, ERROR, ITEM_ALREADY_OWNED, ITEM_NOT_OWNED
    }

    public final Type type;

    public BillingError(Type type) {
        this.type = type;
    }
}
