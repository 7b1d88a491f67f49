/*
 * Keeps the no-argument instance providers per model class as passed in at construction, while the
 * argument-taking provider map is always empty.
 */
package factories2

import inject.InstanceProvider
import model.BaseModel

abstract class FactoryRegistry(withoutArgs: Map<Class<out BaseModel>, InstanceProvider<BaseModel>>) {
    val withoutArgsFactories: Map<Class<out BaseModel>, InstanceProvider<BaseModel>> = withoutArgs
    val withArgsFactories: Map<Class<out BaseModel>, InstanceProvider<Any>> = emptyMap()
}
