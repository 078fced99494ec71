#!/usr/bin/env python3
"""Resource step of the Maven build (what the Android Gradle plugin does, done with Debian's aapt v1).

- unpacks each AAR's classes (classes.jar, libs/*.jar) into the compile output folder;
- copies each AAR's res/, rewritten where aapt v1 cannot read newer resource syntax;
- makes public.xml from the checked-in R.java files, so resources they name keep their ids;
- runs aapt over src/main/res and the AARs' res and assets: R for the app's packages and the resource apk;
- writes R for each AAR package from its R.txt with the final ids;
- writes com/android/tools/test_config.properties for Robolectric.
Usage: resources.py BUILD_DIR OUTPUT_CLASSES TEST_CLASSES APP_PACKAGE EXTRA_PACKAGES RES_DIRS (both :-separated)
"""
import os, re, shutil, subprocess, sys, zipfile, glob

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
build, out_classes, test_classes, app_package, extra, res_dirs = sys.argv[1:7]
manifest = os.path.abspath(sys.argv[7]) if len(sys.argv) > 7 else os.path.join(ROOT, 'src/main/AndroidManifest.xml')
build = os.path.abspath(build)
work = os.path.join(build, 'res-step')
app_res = [os.path.join(ROOT, d) for d in res_dirs.split(':') if d and os.path.isdir(os.path.join(ROOT, d))]


def unpack_aars(folder, dest):
    res_dirs = []
    for aar in sorted(glob.glob(os.path.join(folder, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        target = os.path.join(work, 'aar', name)
        stamp = os.path.join(target, '.stamp')
        if not os.path.exists(stamp) or not os.path.exists(os.path.join(dest, '.aars-' + name)):
            shutil.rmtree(target, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(target)
            for jar in [os.path.join(target, 'classes.jar')] + glob.glob(os.path.join(target, 'libs', '*.jar')):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(dest)
            os.makedirs(dest, exist_ok=True)
            open(os.path.join(dest, '.aars-' + name), 'w').close()
            open(stamp, 'w').close()
        # the old support library (support-compat, for an older library's classes) holds the
        # resources of androidx.core under the same names, in older formats: its classes only
        if os.path.isdir(os.path.join(target, 'res')) and not name.startswith('support-compat-'):
            res_dirs.append((name, target))
    return res_dirs


def fix_res(name, target):
    """Copy an AAR's res/ into a form that aapt v1 reads."""
    src = os.path.join(target, 'res')
    dst = os.path.join(target, 'res-fixed')
    if os.path.exists(os.path.join(target, '.fixed')):
        return dst
    shutil.rmtree(dst, ignore_errors=True)
    os.makedirs(dst)
    macros = {}
    for f in glob.glob(os.path.join(src, 'values*', '*.xml')):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2)
    for d in os.listdir(src):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) > 29:
            continue
        os.makedirs(os.path.join(dst, d))
        for f in os.listdir(os.path.join(src, d)):
            p = os.path.join(src, d, f)
            if not f.endswith('.xml'):
                shutil.copy(p, os.path.join(dst, d, f))
                continue
            t = open(p, encoding='utf-8').read()
            t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
            t = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
            t = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', t)
            t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', t)
            t = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', t)
            open(os.path.join(dst, d, f), 'w', encoding='utf-8').write(t)
    open(os.path.join(target, '.fixed'), 'w').close()
    return dst


def checked_in_ids():
    ids = {}
    for f in glob.glob(os.path.join(ROOT, 'src/main/java/**/R.java'), recursive=True):
        kind = None
        for line in open(f, encoding='utf-8'):
            m = re.search(r'class (\w+)\s*\{', line)
            if m and m.group(1) != 'R':
                kind = m.group(1)
            m = re.search(r'\bint (\w+) = (0x[0-9a-fA-F]+|\d+);', line)
            if m and kind and kind != 'styleable':
                ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


def app_resources():
    found = set()
    for res, d in [(res, d) for res in app_res for d in os.listdir(res)]:
        kind = d.split('-')[0]
        for f in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, f)
            t = open(p, encoding='utf-8', errors='ignore').read() if f.endswith('.xml') else ''
            for m in re.finditer(r'@\+id/([\w.]+)', t):
                found.add(('id', m.group(1)))
            if kind != 'values':
                found.add((kind, f.split('.')[0]))
                continue
            for m in re.finditer(r'<(\w[\w-]*)\s+([^>]*?)name="([^"]+)"', t):
                tag, attrs, rname = m.groups()
                if tag == 'item':
                    k = re.search(r'type="(\w+)"', attrs)
                    if not k:
                        continue
                    tag = k.group(1)
                tag = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
                if tag == 'attr' and rname.startswith('android:'):
                    continue
                found.add((tag, rname.replace('.', '_')))
    return found


def write_public(dirname):
    wanted = app_resources()
    ids = checked_in_ids()
    vals = os.path.join(dirname, 'values')
    os.makedirs(vals, exist_ok=True)
    with open(os.path.join(vals, 'public.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        names = {}
        for res in app_res:
            for p in glob.glob(os.path.join(res, 'values*', '*.xml')):
                for m in re.finditer(r'<style\s+name="([^"]+)"', open(p, encoding='utf-8').read()):
                    names[('style', m.group(1).replace('.', '_'))] = m.group(1)
        for (kind, rname), value in sorted(ids.items(), key=lambda kv: kv[1]):
            if (kind, rname) in wanted:
                f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, names.get((kind, rname), rname), value))
        f.write('</resources>\n')


def forward_ids(res_dirs, dirname):
    names = set()
    for r in res_dirs:
        for p in glob.glob(os.path.join(r, '*', '*.xml')):
            names.update(re.findall(r'@\+id/([\w.]+)', open(p, encoding='utf-8', errors='ignore').read()))
    vals = os.path.join(dirname, 'values')
    os.makedirs(vals, exist_ok=True)
    with open(os.path.join(vals, 'ids.xml'), 'w') as f:
        f.write('<resources>\n%s</resources>\n' % ''.join('  <item type="id" name="%s"/>\n' % n for n in sorted(names)))


def symbols(path):
    table = {}
    for line in open(path):
        parts = line.rstrip('\n').split(' ', 3)
        table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def write_library_r(name, target, table, gen):
    rtxt = os.path.join(target, 'R.txt')
    man = open(os.path.join(target, 'AndroidManifest.xml'), encoding='utf-8').read()
    package = re.search(r'package="([^"]+)"', man).group(1)
    if package == app_package or not os.path.exists(rtxt):
        return
    kinds = {}
    lstar = {}
    for line in open(rtxt):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) < 4:
            continue
        jtype, kind, rname, value = parts
        final = table.get((kind, rname))
        if final:
            value = final[1]
        elif jtype == 'int[]':
            value = '{ }'
        elif kind == 'styleable':
            value = value
        else:
            value = '0'
        if rname.endswith('_android_lStar') and kind == 'styleable':
            lstar[rname] = rname.replace('_android_lStar', '_lStar')
        kinds.setdefault(kind, []).append((jtype, rname, value))
    for kind, fields in kinds.items():
        known = {n: v for _, n, v in fields}
        kinds[kind] = [(j, n, known.get(lstar[n], v) if n in lstar and (kind, n) not in table else v) for j, n, v in fields]
    d = os.path.join(gen, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % package)
        for kind, fields in sorted(kinds.items()):
            f.write('  public static final class %s {\n' % kind)
            for jtype, rname, value in fields:
                f.write('    public static final %s %s = %s;\n' % (jtype, rname, value.replace('{', 'new int[] {') if jtype == 'int[]' else value))
            f.write('  }\n')
        f.write('}\n')


def write_app_r(table, gen):
    """R of the app's other packages: the app's own resources and the library ones that the code names."""
    wanted = app_resources()
    for folder in ['src/main/java', 'stubs', 'src/test/java']:
        for p in glob.glob(os.path.join(ROOT, folder, '**', '*.*'), recursive=True):
            if p.endswith(('.kt', '.java')) and not p.endswith('/R.java'):
                wanted.update(re.findall(r'\bR\.(\w+)\.(\w+)', open(p, encoding='utf-8', errors='ignore').read()))
    styleables = {n for k, n in wanted if k == 'styleable'}
    kinds = {}
    for (kind, rname), (jtype, value) in sorted(table.items()):
        if (kind, rname) in wanted or (kind == 'styleable' and rname.split('_')[0] in styleables):
            kinds.setdefault(kind, []).append((jtype, rname, value))
    for package in extra.split(':'):
        d = os.path.join(gen, *package.split('.'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'R.java'), 'w') as f:
            f.write('package %s;\n\npublic final class R {\n' % package)
            for kind, fields in sorted(kinds.items()):
                f.write('  public static final class %s {\n' % kind)
                for jtype, rname, value in fields:
                    f.write('    public static final %s %s = %s;\n' % (jtype, rname, value.replace('{', 'new int[] {') if jtype == 'int[]' else value))
                f.write('  }\n')
            f.write('}\n')


def main():
    os.makedirs(work, exist_ok=True)
    aars = unpack_aars(os.path.join(build, 'aars'), out_classes)
    unpack_aars(os.path.join(build, 'aars-test'), test_classes)
    fixed = [fix_res(n, t) for n, t in aars]
    gen_res = os.path.join(work, 'generated-res')
    shutil.rmtree(gen_res, ignore_errors=True)
    write_public(gen_res)
    forward_ids(app_res + fixed, gen_res)
    gen = os.path.join(build, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    sym = os.path.join(work, 'symbols')
    os.makedirs(sym, exist_ok=True)
    apk = os.path.join(build, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest, '-I', FRAMEWORK,
           '-J', gen, '-F', apk, '--output-text-symbols', sym, '--max-res-version', '29']
    for r in app_res + [gen_res] + fixed:
        cmd += ['-S', r]
    for aar in sorted(glob.glob(os.path.join(build, 'aars', '*.aar'))):
        assets = os.path.join(work, 'aar', os.path.basename(aar)[:-4], 'assets')
        cmd += ['-A', assets] if os.path.isdir(assets) else []
    done = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if done.returncode:
        sys.stderr.write(done.stdout)
        sys.exit('aapt failed')
    table = symbols(os.path.join(sym, 'R.txt'))
    for (n, t) in aars:
        write_library_r(n, t, table, gen)
    write_app_r(table, gen)
    conf = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (manifest, apk, app_package))


main()
