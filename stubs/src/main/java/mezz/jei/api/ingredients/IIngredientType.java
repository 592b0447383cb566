// Stand-in for the host (JEI 19).
package mezz.jei.api.ingredients;

/** Names a kind of ingredient by its class. */
public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}
