#!/usr/bin/env python3
"""Android build steps that Maven lacks, run in generate-sources: unpacks the classes of each AAR in
target/aar into target/classes, makes R for the app and every AAR with Debian's aapt (and the
resource apk that Robolectric reads), and writes the view binding class of each layout."""
import glob, os, re, subprocess, zipfile, io
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
T = 'target'
GEN = f'{T}/generated-sources/android'
os.makedirs(f'{T}/classes', exist_ok=True)
res, packages = ['src/main/res'], []
for aar in sorted(glob.glob(f'{T}/aar/*.aar')):
    out = aar[:-4]
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in ['classes.jar'] + [n[len(out) + 1:] for n in glob.glob(f'{out}/libs/*.jar')]:
        if os.path.exists(f'{out}/{jar}'):
            zipfile.ZipFile(f'{out}/{jar}').extractall(f'{T}/classes')
    if os.path.isdir(f'{out}/res'):
        res.append(f'{out}/res')
        packages.append(ET.parse(f'{out}/AndroidManifest.xml').getroot().get('package'))

os.makedirs(GEN, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
       '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', GEN, '-F', f'{T}/resources.apk',
       '--extra-packages', ':'.join(sorted(set(packages)))]
for r in res:
    cmd += ['-S', r]
subprocess.run(cmd, check=True)

os.makedirs(f'{T}/test-classes/com/android/tools', exist_ok=True)
with open(f'{T}/test-classes/com/android/tools/test_config.properties', 'w') as f:
    f.write(f'android_resource_apk={os.path.abspath(T)}/resources.apk\n'
            f'android_merged_manifest={os.path.abspath("src/main/AndroidManifest.xml")}\n'
            'android_custom_package=com.rallalio.sign\n')

# View binding: one class a layout, with a field for each view that has an id, as Android's build makes.
PKG = 'com.rallalio.sign'
def view_class(tag):
    if '.' in tag:
        return tag
    return ('android.view.' if tag in ('View', 'ViewStub', 'SurfaceView', 'TextureView') else
            'android.webkit.' if tag == 'WebView' else 'android.widget.') + tag
camel = lambda s: re.sub(r'_(\w)', lambda m: m.group(1).upper(), s)
os.makedirs(f'{GEN}/{PKG.replace(".", "/")}/databinding', exist_ok=True)
for layout in glob.glob('src/main/res/layout/*.xml'):
    root = ET.parse(layout).getroot()
    name = camel('_' + os.path.basename(layout)[:-4]) + 'Binding'
    views = [(camel(e.get(A + 'id').split('/')[1]), e.get(A + 'id').split('/')[1], view_class(e.tag))
             for e in root.iter() if e.get(A + 'id', '').startswith('@+id/')]
    rtype = view_class(root.tag)
    src = [f'package {PKG}.databinding;\n', 'import android.view.LayoutInflater;', 'import android.view.View;',
           'import android.view.ViewGroup;', 'import androidx.viewbinding.ViewBinding;', f'import {PKG}.R;\n',
           f'public final class {name} implements ViewBinding {{', f'  private final {rtype} rootView;']
    src += [f'  public final {t} {f};' for f, _, t in views]
    src += [f'  private {name}({rtype} rootView{"".join(f", {t} {f}" for f, _, t in views)}) {{',
            '    this.rootView = rootView;'] + [f'    this.{f} = {f};' for f, _, _ in views] + ['  }',
            f'  @Override public {rtype} getRoot() {{ return rootView; }}',
            f'  public static {name} inflate(LayoutInflater inflater) {{ return inflate(inflater, null, false); }}',
            f'  public static {name} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{',
            f'    View root = inflater.inflate(R.layout.{os.path.basename(layout)[:-4]}, parent, false);',
            '    if (attachToParent) parent.addView(root);', '    return bind(root);', '  }',
            f'  public static {name} bind(View rootView) {{',
            f'    return new {name}(({rtype}) rootView{"".join(f", rootView.findViewById(R.id.{i})" for _, i, _ in views)});',
            '  }', '}']
    with open(f'{GEN}/{PKG.replace(".", "/")}/databinding/{name}.java', 'w') as f:
        f.write('\n'.join(src) + '\n')
