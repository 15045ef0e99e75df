package galvora.news.ashsoftware.galvora.app;

public class AppConfig {

    /**
     * The news server's base address: the system property newsapi.url, or newsapi.org itself.
     */
    public static final String BASE_URL = System.getProperty("newsapi.url", "https://newsapi.org/");

    /**
     * Complete request URLs. The source parameter chooses which feed each URL returns.
     */
    public static final String HEADLINES_URL = "https://newsapi.org/v1/articles?source=bbc-news&sortBy=top&apiKey=YOUR_API_KEY";
    public static final String NEWS_URL = "https://newsapi.org/v1/articles?source=techcrunch&apiKey=YOUR_API_KEY";

}
