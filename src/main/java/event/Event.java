/*
 * Event pairs a payload with optional product data. Its equals, hashCode and toString also fold in
 * the fixed Priority.DEFAULT and a null code. Because of that, only payload and productData tell
 * two events apart.
 */
package event;

import model.EventPayload;

public final class Event{

  public final Object payload;

  public final ProductData productData;

  public Event(EventPayload payload, ProductData productData) {
    this.payload = payload;
    this.productData = productData;
  }

  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof Event) {
      Event that = (Event) o;
      // payload is dereferenced without a check, so comparing or hashing an event with a null
      // payload throws.
      return (payload.equals(that.payload))
          && (Priority.DEFAULT.equals(Priority.DEFAULT))
          && ((productData == null ? that.productData == null : productData.equals(that.productData)));
    } else {
      return false;
    }
  }

  public final int hashCode() {
    // Each field is mixed in by multiplying by 1000003 and then XORing, so the order of the fields
    // affects the result.
    int h$ = 1;
    h$ *= 1000003;
    // code is always null and adds nothing
    h$ *= 1000003;
    h$ ^= payload.hashCode();
    h$ *= 1000003;
    h$ ^= Priority.DEFAULT.hashCode();
    h$ *= 1000003;
    // A null productData adds 0, which matches equals treating two null values as equal.
    h$ ^= (productData == null) ? 0 : productData.hashCode();
    return h$;
  }

  public final String toString() {
    return "Event{"
        + "code=" + null
        + ", payload=" + payload
        + ", priority=" + Priority.DEFAULT
        + ", productData=" + productData
        + "}";
  }
}
