// Stand-in for the maker's base library (com.base.lib; also seen obfuscated as com.b.a.a.e): the
// result of a request, holding either its value or its error.
package com.base.lib.data;

public class Resource<T> {
    private final T value;
    private final Throwable error;

    private Resource(T value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    public static <T> Resource<T> success(T value) {
        return new Resource<>(value, null);
    }

    public static <T> Resource<T> error(Throwable error) {
        return new Resource<>(null, error);
    }

    public T getValue() {
        return value;
    }

    public Throwable getError() {
        return error;
    }
}
