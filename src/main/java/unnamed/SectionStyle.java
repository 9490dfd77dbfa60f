/*
 * Plain data bean read and written through getters and setters, with no checks on the values
 * stored. The first group of fields describes how a section is shown: identifiers, labels, color,
 * image URLs and text decorations. The second group holds one article's text and links as strings,
 * exactly as set.
 */
package unnamed;

public class SectionStyle {
    /**
     * Stays -1 until setId is called.
     */
    private int id = -1;
    private String label = "";
    private String code = "";
    /**
     * parent, tagName, iconUrl, logoUrl and shortLabel start as null, unlike label, code and the
     * text decorations, which start as empty strings.
     */
    private String parent;
    /**
     * A fixed hex color string is returned until setColor replaces it.
     */
    private String color = "#014397";
    private String tagName;
    private String iconUrl;
    private String logoUrl;
    private String shortLabel;
    private String prefix = "";
    private String suffix = "";
    private String extra = "";
    private String extraText = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getColor() {
        return color;
    }

    /**
     * Any string is stored, null or a malformed color included; nothing here checks the format.
     */
    public void setColor(String color) {
        this.color = color;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getShortLabel() {
        return shortLabel;
    }

    public void setShortLabel(String shortLabel) {
        this.shortLabel = shortLabel;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    // The article this style belongs to, as the API gives it.
    private String title;
    /**
     * Kept as the raw string the setter receives; nothing here parses it as a date.
     */
    private String updatedAt;
    private String photoUrl;
    /**
     * Named abstractText because abstract is a reserved word in Java; the accessors are still
     * getAbstract and setAbstract.
     */
    private String abstractText;
    private String body;
    private String signature;
    private String articleUrl;
    private String credits;
    private String legend;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getAbstract() {
        return abstractText;
    }

    public void setAbstract(String abstractText) {
        this.abstractText = abstractText;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getLegend() {
        return legend;
    }

    public void setLegend(String legend) {
        this.legend = legend;
    }
}
