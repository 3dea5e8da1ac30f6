/*
 * Declares an empty interface, so implementing it adds no methods or behaviour.
 */
package NorleTo.Hindi.KeyBoard;

public interface IHindiKBHelperDraw {
}
