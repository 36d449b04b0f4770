package ce.com.cenewbluesdk.entity.k6;

import java.io.Serializable;

/**
 * Device info the watch sends after connecting. The customer id selects the watch's dial list and
 * settings.
 */
public class K6_DevInfoStruct implements Serializable {
    private int customer_id;

    public K6_DevInfoStruct(int customer_id) {
        this.customer_id = customer_id;
    }

    public int getCustomer_id() {
        return customer_id;
    }
}
