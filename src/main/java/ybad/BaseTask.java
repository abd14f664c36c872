/*
 * Package-private subclass of TaskBase.Core whose protected constructor only calls the parent
 * constructor.
 */
package ybad;

class BaseTask extends TaskBase.Core {

    protected BaseTask() {
        super();
    }
}
