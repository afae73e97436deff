/*
 * Binds the Application so factories can obtain it with get().
 */
package contexts

import android.app.Application

import modules.Module

class ContextModule(application: Application) : Module({
    bind<Application> { application }
})
