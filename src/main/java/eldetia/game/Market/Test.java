/*
 * Creates one shared Test lazily, using double-checked locking on a volatile field, and returns a
 * fixed message string.
 */
package eldetia.game.Market;

public class Test {
    private static  volatile Test mInstence;

    private Test(){

    }

    public static Test getmInstence(){
        if (mInstence == null) {
            synchronized (Test.class) {
                if (mInstence == null) {
                    mInstence = new Test();
                }
            }
        }
        return mInstence;
    }

    public String getMessage(){
        return "我被牛逼的调用了";
    }


}
