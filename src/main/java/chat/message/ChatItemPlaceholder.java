/*
 * Declares an empty class in the chat message package, holding no state.
 */
package chat.message;

public class ChatItemPlaceholder {
}
