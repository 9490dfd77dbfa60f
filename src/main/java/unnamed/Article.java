/*
 * Plain mutable holder for one news item: its numeric id, title, link, position in a list, image
 * link and date kept as text. Nothing is validated or derived. Each getter returns exactly what
 * the matching setter last stored, and unset fields stay null or zero.
 */
package unnamed;

public class Article{

    private int id;
    private String title;
    private String url;
    private int position;
    private String imageUrl;
    private String date;

    public String getTitle() {
        return this.title;		
    }

    public void setTitle(String newTitle) {
        this.title = newTitle;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String newUrl) {
        this.url = newUrl;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int newPosition) {
        this.position = newPosition;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String newImageUrl) {
        this.imageUrl = newImageUrl;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String newDate) {
        this.date = newDate;
    }

   public int getId() {
        return id;
    }

    public void setId(int id) {
       this.id = id;
    }
}
