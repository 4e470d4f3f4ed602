// Stand-in for Firebase components' Component (firebase-components, not served here): what it provides,
// its type and its factory.
package components;

public final class ComponentDefinition<T> {
    public final Class<T> provided;
    public final int type;
    public final ComponentFactory factory;

    private ComponentDefinition(Builder<T> builder) {
        this.provided = builder.provided;
        this.type = builder.type;
        this.factory = builder.factory;
    }

    public static <T> Builder<T> builder(Class<T> provided) {
        return new Builder<>(provided);
    }

    public static final class Builder<T> {
        final Class<T> provided;
        public int type;
        ComponentFactory factory;

        Builder(Class<T> provided) {
            this.provided = provided;
        }

        public Builder<T> factory(ComponentFactory factory) {
            this.factory = factory;
            return this;
        }

        /**
         * build() here accepts a missing factory, unlike Firebase's Component.Builder, whose
         * build() throws when no factory was set.
         */
        public ComponentDefinition<T> build() {
            return new ComponentDefinition<>(this);
        }
    }
}
