/*
 * Carries the parameters for fetching recent messages: the sender, a message source code, a
 * receiving user or group, an anchor message GUID and how many messages to take. The constructor
 * forwards its six arguments to Body in the same order. Body's getters and setters let callers
 * adjust any field afterwards, and the entity's setter replaces the whole Body.
 */
package cc.mc.lib.net.entity.tuliao;

import cc.mc.lib.net.entity.BaseEntity;

public class GetRecentMessageEntity extends BaseEntity {

    /**
     * body : {"SendUserName":"string","MessageSource":0,"ReceiveUserName":"string","ReceiveGroupId":"string","MessageGuid":"string","TakeCount":0}
     */

    private Body body;

    public Body getBody() {
        return body;
    }

    /**
     * Replacing the Body discards every value the constructor set. Because Body is a non-static
     * inner class, a new one can only be created through an entity instance.
     */
    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * The three String arguments receiveUserName, receiveGroupId and messageGuid sit next to each
     * other, so swapping any of them compiles without complaint; keep this order in step with
     * Body's constructor.
     */
    public GetRecentMessageEntity(String sendUserName, int messageSource,
                                  String receiveUserName, String receiveGroupId, String messageGuid,
                                  int takeCount) {
        body = new Body(sendUserName, messageSource, receiveUserName, receiveGroupId,
                messageGuid, takeCount);
    }

    public class Body {
        /**
         * sendUserName : string
         * messageSource : 0
         * receiveUserName : string
         * receiveGroupId : string
         * messageGuid : string
         * takeCount : 0
         */

        private String sendUserName;
        /**
         * messageSource and takeCount are primitive ints, so they always carry a number and cannot
         * be left out, unlike the String fields, which may be null.
         */
        private int messageSource;
        private String receiveUserName;
        private String receiveGroupId;
        private String messageGuid;
        private int takeCount;

        public Body(String sendUserName, int messageSource,
                     String receiveUserName, String receiveGroupId,
                     String messageGuid, int takeCount) {
            this.sendUserName = sendUserName;
            this.messageSource = messageSource;
            this.receiveUserName = receiveUserName;
            this.receiveGroupId = receiveGroupId;
            this.messageGuid = messageGuid;
            this.takeCount = takeCount;
        }

        public String getSendUserName() {
            return sendUserName;
        }

        public void setSendUserName(String sendUserName) {
            this.sendUserName = sendUserName;
        }

        public int getMessageSource() {
            return messageSource;
        }

        public void setMessageSource(int messageSource) {
            this.messageSource = messageSource;
        }

        public String getReceiveUserName() {
            return receiveUserName;
        }

        public void setReceiveUserName(String receiveUserName) {
            this.receiveUserName = receiveUserName;
        }

        public String getReceiveGroupId() {
            return receiveGroupId;
        }

        public void setReceiveGroupId(String receiveGroupId) {
            this.receiveGroupId = receiveGroupId;
        }

        public String getMessageGuid() {
            return messageGuid;
        }

        public void setMessageGuid(String messageGuid) {
            this.messageGuid = messageGuid;
        }

        public int getTakeCount() {
            return takeCount;
        }

        public void setTakeCount(int takeCount) {
            this.takeCount = takeCount;
        }
    }
}
