/*
 * Builds a request entity for a new discussion. The constructor copies the ids, title, content and
 * creator into a nested Body that has no accessors.
 */
package cc.mc.lib.net.entity.tugou;

import cc.mc.lib.net.entity.BaseEntity;

public class CreateTuGouDiscussEntity extends BaseEntity {

    private Body body;

    public CreateTuGouDiscussEntity(int tuGouId, int tuGouReplyId, String title, String content, int createby) {
        body = new Body(tuGouId, tuGouReplyId, title, content, createby);
    }

    public class Body {
        private int TuGouId;
        private int TuGouReplyId;
        private String Title;
        private String Content;
        private int Createby;


        /**
         * title and content are both Strings and sit next to each other, so swapping them
         * compiles. The two leading ints can be mixed up just as silently.
         */
        public Body(int tuGouId, int tuGouReplyId, String title, String content, int createby) {
            TuGouId = tuGouId;
            TuGouReplyId = tuGouReplyId;
            Title = title;
            Content = content;
            Createby = createby;
        }
    }
}
