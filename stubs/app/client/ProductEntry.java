package app.client;

/** Stand-in for a billing product entry (QueryProductDetailsParams.Product); carries nothing here. */
public final class ProductEntry {
}
