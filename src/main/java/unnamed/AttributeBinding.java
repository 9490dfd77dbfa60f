/*
 * Sets one named attribute of a widget. The value comes from an expression whose @{name} and
 * @{name|default} parts are filled from the widget's dictionary, or from a single dictionary key.
 * Bindings link into a doubly linked chain through the ChainNode methods, and the setters cast, so
 * every node set on a binding must be an AttributeBinding.
 */
package unnamed;

public class AttributeBinding implements ChainNode {

	private final String attributeName;
	private final String[] allowedValues;
	private final String expression;

	protected AttributeBinding previous;
	protected AttributeBinding next;
	final Widget owner;

	private AttributeBinding(Widget owner, String attributeName, String[] allowedValues, String expression) {
		this.owner = owner;
		this.attributeName = attributeName;
		this.allowedValues = allowedValues;
		this.expression = expression;
	}

	public ChainNode getNext() {
		return next;
	}

	public ChainNode getPrevious() {
		return previous;
	}

	public void setNext(ChainNode node) {
		next = (AttributeBinding)node;
	}

	public void setPrevious(ChainNode node) {
		previous = (AttributeBinding)node;
	}

	/**
	 * Return true if this binding contains the value, or false if not.
	 */
	protected boolean containsValue(String value) {
		if (allowedValues != null) {
			for (int i = 0; i < allowedValues.length; i++) {
				if (allowedValues[i].equals(value)) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * Does nothing while the owner has no dictionary. An expression wins over allowedValues, and
	 * allowedValues is used only when it holds exactly one key. A rejected setAttribute throws,
	 * with the attribute name as the message.
	 */
	protected void validate() {
		if (Widget.getDictionary(owner) != null) {
			if (expression != null) {
				if (!owner
						.setAttribute(attributeName, org.kalmeo.kuix.core.Kuix.replaceMessageKeys(resolveExpression(expression)))) {
					throw new IllegalArgumentException(attributeName);
				}
			} else if (allowedValues != null && allowedValues.length == 1
					&& !owner.setAttribute(attributeName, Widget.getDictionary(owner).getStringValue(allowedValues[0]))) {
				throw new IllegalArgumentException(attributeName);
			}
		}
	}

	/**
	 * Replaces the first @{...} and then recurses on the remainder, so placeholders are filled
	 * left to right. For example, "a@{n|x}b" with no value for n gives "axb", and a field with no
	 * value and no default is dropped. An "@{" with no closing brace is left as written.
	 */
	private String resolveExpression(String expression) {
		int startPos = expression.indexOf("@{");
		if (startPos != -1) {
			int endPos = expression.indexOf("}", startPos);
			if (endPos != -1) {
				StringBuffer buffer = new StringBuffer(expression.substring(0, startPos));
				String fieldName = expression.substring(startPos + 2, endPos);
				String fieldValue = null;
				int idxOpt = fieldName.indexOf("|");
				if (idxOpt != -1) {
					if (Widget.getDictionary(owner) != null) {
						fieldValue = Widget.getDictionary(owner).getStringValue(fieldName.substring(0, idxOpt));
					}
					if (fieldValue == null) {
						fieldValue = fieldName.substring(idxOpt + 1);
					}
				} else if (Widget.getDictionary(owner) != null) {
					fieldValue = Widget.getDictionary(owner).getStringValue(fieldName);
				}
				if (fieldValue != null) {
					buffer.append(fieldValue);
				}
				return buffer.append(resolveExpression(expression.substring(endPos + 1))).toString();
			}
		}
		return expression;
	}

	/**
	 * Package-level access to the private constructor; the last argument is ignored.
	 */
	AttributeBinding(Widget owner, String attributeName, String[] allowedValues, String expression, AttributeBinding marker) {
		this(owner, attributeName, allowedValues, expression);
	}

	static String getName(AttributeBinding ab) {
		return ab.attributeName;
	}

	/**
	 * Resolves the @{name} and @{name|default} parts of expression from the data of owner, as a
	 * binding does (used for the arguments of actions).
	 */
	public static String resolve(Widget owner, String expression) {
		// Builds a throwaway binding with no attribute name, only to reach resolveExpression with
		// the owner's dictionary.
		return new AttributeBinding(owner, null, null, expression).resolveExpression(expression);
	}

}
